// Stand-in for the Weex SDK, which the host app provides: the base class of a module that the runtime creates.
package com.taobao.weex;

public class WXSDKEngine {

    public abstract static class DestroyableModule {

        /** Set by the host to the page instance that the module serves. */
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
