package com.priverex.json.utils

import net.idik.lib.cipher.so.CipherClient

object ApiUrls {
    // read on every use: the domain is a setting that may change while the process lives
    val BASE_URL: String get() = CipherClient.getDomain() + "Hems/insta_sticker/"
    /**
     * The domain must end with "/", because the paths are appended without one.
     */
    val CATEGORY_URL: String get() = BASE_URL + "json/Category.json"
}
