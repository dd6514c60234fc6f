/*
 * Declares Retrofit endpoints for news lists, news details and categories. Each path starts with a
 * language segment that defaults to the language of LanguageManager.currentLocale, evaluated on
 * every call. Each endpoint returns a raw ResponseBody call, which the JSON converters parse.
 */
package pl.norririo.treespot.guideRepository.news

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.language.LanguageManager
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsApi {
    @GET("{lang}/api/news")
    fun getNews(
        @Path("lang") locale: String = LanguageManager.currentLocale.language
    ): Call<ResponseBody>

    @GET("{lang}/api/item/{id}")
    fun getItemNewsDetail(
        @Path("id") articleId: Int?,
        @Path("lang") locale: String = LanguageManager.currentLocale.language
    ): Call<ResponseBody>

    @GET("{lang}/api/article/{id}")
    fun getNewsDetail(
        @Path("id") articleId: Int?,
        @Path("lang") locale: String = LanguageManager.currentLocale.language
    ): Call<ResponseBody>

    @GET("{lang}/api/newsCategories")
    fun getNewsCategories(
        @Path("lang") locale: String = LanguageManager.currentLocale.language
    ): Call<ResponseBody>

    /**
     * Shares its path with getNews and adds only the category query parameter, so callers must
     * name categoryId, because it follows a defaulted parameter.
     */
    @GET("{lang}/api/news")
    fun getNewsWithCategory(
        @Path("lang") locale: String = LanguageManager.currentLocale.language,
        @Query("category") categoryId: Int
    ): Call<ResponseBody>
}
