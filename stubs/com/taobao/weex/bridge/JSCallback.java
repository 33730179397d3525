// Stand-in for the Weex SDK, which the host app provides: carries a module's reply back to JS.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
