/*
 * Stand-in for the Yungao ad SDK, which is not served; an ad service is not rebuilt.
 * The configuration that the managers are set up with.
 */
package com.yungao.jhsdk;

import android.content.Context;

public class SDKConfiguration {
    public static class Builder {
        public Builder(Context context) {
        }

        public SDKConfiguration build() {
            return new SDKConfiguration();
        }
    }
}
