/*
 * Accepts files whose name, cut after the last slash or backslash, ends in .tif, .tiff, .jpg or
 * .fits in any letter case.
 */
package xjava.reko;

import java.io.File;
import java.io.FileFilter;

class xImageFileFilter_xCollSinogram implements FileFilter {
    public boolean accept(File file) {
        boolean b;
        String fn = file.getAbsolutePath();
        // Unifying the separators lets one lastIndexOf find the name on either path style.
        fn=fn.replace('\\', '/');
        fn=fn.substring(fn.lastIndexOf('/')+1);
        if ( fn.toLowerCase().endsWith(".tif") ||
                fn.toLowerCase().endsWith(".tiff") ||
                fn.toLowerCase().endsWith(".jpg") ||
                fn.toLowerCase().endsWith(".fits") )
            b=true;
        else
            b=false;
        
        return(b);
    }
}
