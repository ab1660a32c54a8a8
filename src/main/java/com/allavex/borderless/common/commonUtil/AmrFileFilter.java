/*
 * Rejects any file whose name contains .amr anywhere, in any letter case, and accepts all others.
 */
package com.allavex.borderless.common.commonUtil;

import java.io.File;
import java.io.FileFilter;

public class AmrFileFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        if (pathname.getName().toLowerCase().contains(".amr")) {
            return false;
        }
        return true;
    }

}
