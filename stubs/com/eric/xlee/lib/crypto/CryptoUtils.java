// Stand-in for the bundled com.eric.xlee.lib CryptoUtils (not served), which decodes a flavour's
// hidden preset credentials (XtreamUserPasswordFragment, only when isVariantOne). Compile-only: this
// build carries no key and no decoder, so that path stays shut.
package com.eric.xlee.lib.crypto;

public class CryptoUtils {
    public static byte[] decrypt(String data, String key) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
