/*
 * Holds three spelling forms of one name, each starting empty rather than null.
 */
package com.allavex.borderless.common.activity.country;

public class CountrySortToken {
	public String simpleSpell = "";// 简拼:中国人(zgr)
	public String wholeSpell = "";// 全拼:中国人(zhongguoren)
	public String chName = "";// 中文真实姓名
}
