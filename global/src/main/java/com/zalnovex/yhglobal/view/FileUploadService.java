/*
 * A Retrofit service declaring one multipart POST to the relative path "upload". It sends a
 * description part and a file part, and returns the raw response body.
 */
package com.zalnovex.yhglobal.view;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService {
    @Multipart
    @POST("upload")
    Call<ResponseBody> upload(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file);

}
