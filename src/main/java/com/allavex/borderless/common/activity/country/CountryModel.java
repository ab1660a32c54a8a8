/*
 * Stores one country entry for the country picker: its display name, its dialing number as
 * written, that number with dashes and whitespace removed, and a key to sort by.
 */
package com.allavex.borderless.common.activity.country;

import android.graphics.drawable.Drawable;

public class CountryModel {
	
	public String countryName;//国家的名字
	public String countryNumber;//国家对应的电话号码
	public Drawable contactPhoto;//国家对应的照片
	public String simpleCountryNumber;//国家code
	public String countrySortKey;
	
	public CountryModel(String name, String number, String sortNbKey) {
		this.countryName = name;
		this.countryNumber = number;
		this.countrySortKey = sortNbKey;
		// Example: "+1 234-5" becomes "+12345". When number is null, simpleCountryNumber is left
		// null rather than set to an empty string.
		if(number != null){this.simpleCountryNumber = number.replaceAll("\\-|\\s", "");}//去掉国家number字符串里面所有的"-"和空白字符
	}
}
