// Stand-in for the native CipherSo library that hides the content server's address: the address
// is the setting "cipher.domain" (a system property), pointed at the content server stand-in.
package net.idik.lib.cipher.so;

public final class CipherClient {

    private CipherClient() {
    }

    public static String getDomain() {
        return System.getProperty("cipher.domain", "http://localhost:8080/");
    }
}
