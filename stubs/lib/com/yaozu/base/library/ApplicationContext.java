// Stand-in for the yaozu base library's ApplicationContext (com.yaozu.base.library), which no
// registry serves: keeps the application context that MyApplication hands it.
package com.yaozu.base.library;

import android.content.Context;

public class ApplicationContext {
    private static final ApplicationContext INSTANCE = new ApplicationContext();
    private Context context;

    public static ApplicationContext getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context;
    }
}
