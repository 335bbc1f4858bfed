/*
 * Declares two GET calls, each given its complete URL, whose JSON bodies Gson parses into MainRes
 * or MainJsonRes. A single holder is built when the class is first used, and it reads the domain
 * for its base URL only then.
 */
package com.priverex.json.network

import com.priverex.json.pojo.getcategory.MainRes
import com.priverex.json.pojo.getjson.MainJsonRes
import net.idik.lib.cipher.so.CipherClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface IRetrofitService {
    @GET
    fun getCategory(@Url url: String): Call<MainRes>

    @GET
    fun getTemplateJson(@Url url: String): Call<MainJsonRes>
}

class RetrofitHolder private constructor() {

    // every call takes its whole URL, so the base only has to be valid
    val iRetrofitService: IRetrofitService = Retrofit.Builder()
        .baseUrl(CipherClient.getDomain())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(IRetrofitService::class.java)

    companion object {
        val instance = RetrofitHolder()
    }
}
