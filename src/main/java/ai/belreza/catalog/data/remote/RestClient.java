/*
 * Declares the app's HTTP calls for Retrofit to implement, and each method returns an unstarted
 * Call that the caller must execute or enqueue. Account and click-and-collect calls POST a single
 * form field named request that holds an already-built string. Catalogue, store and content reads
 * are GETs whose arguments fill path segments. Most paths are relative to the Retrofit base URL,
 * while the geocoding, marketing and weather calls use absolute or caller-supplied URLs.
 */
package ai.belreza.catalog.data.remote;

import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.model.retrofit.CataloageModel;
import ai.belreza.catalog.data.model.retrofit.CatalogModel;
import ai.belreza.catalog.data.model.retrofit.Categorie;
import ai.belreza.catalog.data.model.retrofit.CategorieProduct;
import ai.belreza.catalog.data.model.retrofit.Contact;
import ai.belreza.catalog.data.model.retrofit.DiscountedProduct;
import ai.belreza.catalog.data.model.retrofit.EmptyList;
import ai.belreza.catalog.data.model.retrofit.HomepageData;
import ai.belreza.catalog.data.model.retrofit.LastStocCategorie;
import ai.belreza.catalog.data.model.retrofit.LastStocProduct;
import ai.belreza.catalog.data.model.retrofit.Magazin;
import ai.belreza.catalog.data.model.retrofit.MomentInspiratie;
import ai.belreza.catalog.data.model.retrofit.PrefProduct;
import ai.belreza.catalog.data.model.retrofit.Produs;
import ai.belreza.catalog.data.model.retrofit.clickColect.Order;
import ai.belreza.catalog.data.remote.response.BaseResponse;
import ai.belreza.catalog.data.remote.response.GeocodeResponse;
import ai.belreza.catalog.data.remote.response.KingfisherResponse;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.response.WeatherResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RestClient {
    @FormUrlEncoded
    @POST("account/register")
    Call<RestResponse<User>> register(@Field("request") String request);

    @FormUrlEncoded
    @POST("account/login")
    Call<RestResponse<User>> login(@Field("request") String request);

    @FormUrlEncoded
    @POST("account/activate")
    Call<BaseResponse> activate(@Field("request") String request);

    @FormUrlEncoded
    @POST("account/sendActivationEmail")
    Call<BaseResponse> sendActivation(@Field("request") String request);

    @FormUrlEncoded
    @POST("account/changePwd")
    Call<RestResponse<User>> changePwd(@Field("request") String request);

    @FormUrlEncoded
    @POST("account/resetPwd")
    Call<BaseResponse> reset(@Field("request") String request);

    /**
     * The path always ends in a fixed -1 segment and no argument changes it, so the request field
     * is the only per-call input.
     */
    @FormUrlEncoded
    @POST("account/getProfile/-1")
    Call<RestResponse<User>> getProfile(@Field("request") String request);

    @FormUrlEncoded
    @POST("account/updateProfile")
    Call<RestResponse<User>> updateProfile(@Field("request") String request);

    @FormUrlEncoded
    @POST("clickCollect/submitOrder")
    Call<BaseResponse> submitOrder(@Field("request") String request);

    @FormUrlEncoded
    @POST("clickCollect/submitOrderNoAccount")
    Call<BaseResponse> submitOrderNoAccount(@Field("request") String request);

    @FormUrlEncoded
    @POST("clickCollect/getOrders")
    Call<RestResponse<Order[]>> getOrders(@Field("request") String request);

    @GET("store/list/{version}")
    Call<RestResponse<Magazin[]>> magazine(@Path("version") int version);

    /**
     * The query becomes a path segment, so Retrofit percent-encodes it; a slash in the query is
     * encoded rather than splitting the path.
     */
    @GET("search/{store_id}/{query}")
    Call<RestResponse<CategorieProduct[]>> search(
            @Path("store_id") int store_id,
            @Path("query") String query
    );

    /**
     * The id is a long, unlike the int ids elsewhere, and is written into the path as its decimal
     * text.
     */
    @GET("product/{id}/{version}")
    Call<RestResponse<Produs[]>> product(
            @Path("id") long id,
            @Path("version") int version
    );

    @GET("categories/{version}")
    Call<RestResponse<Categorie[]>> categoriiProduse(@Path("version") int version);

    @GET("subcategories/{id}/{version}")
    Call<RestResponse<Categorie[]>> subcategoriiProduse(
            @Path("id") int id,
            @Path("version") int version
    );

    /**
     * Arguments fill the template by name, not by position; for example, store 5, category 12,
     * version 3 and start 0 give products/5/12/3/0.
     */
    @GET("products/{store_id}/{id_categorie}/{version}/{start}")
    Call<RestResponse<CategorieProduct[]>> products(
            @Path("store_id") int store_id,
            @Path("id_categorie") int id_categorie,
            @Path("version") int version,
            @Path("start") int start
    );

    @GET("discounted/{store_id}/{version}/{start}")
    Call<RestResponse<DiscountedProduct[]>> discounted(
            @Path("store_id") int store_id,
            @Path("version") int version,
            @Path("start") int start
    );

    @GET("ultimul_lot/categories/{store_id}/{version}")
    Call<RestResponse<LastStocCategorie[]>> categoriiUltimulLot(
            @Path("store_id") int store_id,
            @Path("version") int version
    );

    @GET("ultimul_lot/products/{store_id}/{version}/{start}")
    Call<RestResponse<LastStocProduct[]>> produseUltimulLot(
            @Path("store_id") int store_id,
            @Path("version") int version,
            @Path("start") int start
    );

    @GET("ppreferat/{store_id}/{version}/{start}")
    Call<RestResponse<PrefProduct[]>> produsePreferate(
            @Path("store_id") int store_id,
            @Path("version") int version,
            @Path("start") int start
    );

    @GET("minspiratie/categorii/{version}")
    Call<RestResponse<MomentInspiratie>> cateogoriiArticole(@Path("version") int version);

    /**
     * The what argument picks the content entry; homepageSettings and contactInfo hit the same
     * route with Homepage and Contact fixed in the path.
     */
    @GET("content/get/{what}/{version}")
    Call<RestResponse<EmptyList>> msgEmptyCatalog(
            @Path("what") String what,
            @Path("version") int version
    );

    @GET("cataloage/{store_id}/{version}/{start}")
    Call<RestResponse<CataloageModel[]>> getCataloage(
            @Path("store_id") int store_id,
            @Path("version") int version,
            @Path("start") int start
    );

    /**
     * Adds catalog_id in front of the same store, version and start segments that getCataloage
     * uses.
     */
    @GET("catalog/{catalog_id}/{store_id}/{version}/{start}")
    Call<RestResponse<CatalogModel[]>> getCatalog(
            @Path("catalog_id") int catalog_id,
            @Path("store_id") int store_id,
            @Path("version") int version,
            @Path("start") int start
    );

    @GET("content/get/Homepage/{version}")
    Call<RestResponse<HomepageData>> homepageSettings(@Path("version") int version);

    @GET("content/get/Contact/{version}")
    Call<RestResponse<Contact>> contactInfo(@Path("version") int version);

    /**
     * An absolute URL here overrides the base URL, and every map entry is sent as a request
     * header.
     */
    @GET("https://api.kingfisher.com:443/v1/content/BDRO/marketingChannels?lang=ro")
    Call<KingfisherResponse> kingfisher(@HeaderMap Map<String, String> headers);

    /**
     * The template already carries a query string, and the entries from map are appended after it
     * as further query parameters.
     */
    @GET("https://reverse.geocoder.ls.hereapi.com/6.2/reversegeocode.json?&apiKey=YOUR_HERE_API_KEY")
    Call<GeocodeResponse> geoDecode(@QueryMap Map<String, String> map);

    @GET("https://geocoder.ls.hereapi.com/6.2/geocode.json?&apiKey=YOUR_HERE_API_KEY")
    Call<GeocodeResponse> geoCode(@Query("language") String language, @Query("city") String city);

    @GET
    Call<WeatherResponse> geoWeather(@Url String url, @QueryMap Map<String, String> map);
}
