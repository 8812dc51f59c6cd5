// Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout): the load-more footer; the stand-in layout draws none.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

public class ClassicsFooter {

    public ClassicsFooter(Context context) {
    }
}
