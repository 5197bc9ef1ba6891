/*
 * Declares the user-center HTTP endpoints as a Retrofit interface, covering login, registration,
 * verification codes, enterprise settings, profile updates, version info and upload URLs. Methods
 * marked @FormUrlEncoded @POST send their @Field arguments as a form body, while @GET methods send
 * @Query arguments in the query string. Every method except the last returns an rx Observable
 * wrapping ResponseModel, so nothing is sent until it is subscribed. The last returns a Retrofit
 * Call, which runs through execute() or enqueue().
 */
package com.galmetra.android.harvest.uc.api;

import com.galmetra.android.harvest.app.business.domain.AppVersion;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.column.domain.ColumnInfo;
import com.galmetra.android.harvest.uc.domain.UserFocus;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UcService {
	//登陆操作
	@FormUrlEncoded
	@POST("ms/login/login.do")
	Observable<ResponseModel<String>> login(@Field("loginName") String username, @Field("password") String password,@Field("corpCode") String corpCode);

	/**
	 * Takes no parameters, so the request names no user explicitly.
	 */
	@GET("ms/login/getCurrentUserVO.do")
	Observable<ResponseModel<UserInfo>> getCurrentUser();

	//注册新用户
	@FormUrlEncoded
	@POST("ms/login/registerNewUser.do")
	Observable<ResponseModel<String>> registerNewUser(@Field("mobile") String mobile,@Field("identifyCode") String identifyCode,@Field("password") String password,@Field("industryCode") String industryCode);
	//获得验证码
	@GET("ms/login/getValidateCode.do")
	Observable<ResponseModel<String>> getValidateCode(@Query("mobile") String mobile,@Query("codeType") String codeType);

	/**
	 * Three methods target loadRelEnterpriseSettings.do and differ only in the query they add:
	 * none here, industryId in getEnterpriseOfIndustry and type in loadRelEnterpriseSettingsCall.
	 */
	@GET("ms/newIndex/loadRelEnterpriseSettings.do")
	Observable<ResponseModel<List<MsEnterpriseSetting>>> loadRelEnterpriseSettings();

	/**
	 * 获取对应行业的企业列表
	 */
	@GET("ms/newIndex/loadRelEnterpriseSettings.do")
	Observable<ResponseModel<List<MsEnterpriseSetting>>> getEnterpriseOfIndustry(@Query("industryId") String industryId);

	/**
	 * 用户定制行业
	 */
	@GET("ms/login/joinIndustry.do")
	Observable<ResponseModel<Void>> joinIndustry(@Query("industryCode") String industryCode);

	//判断是否为管理员
	@GET("ms/login/isAdminUser.do")
	Observable<ResponseModel<Boolean>> isAdminUser();
	//更新用户头像路径
	@GET("ms/uc/updateUserFace.do")
	Observable<ResponseModel<Void>> updateUserFace(@Query("storedFileId") String storedFileId);
	//更新用户昵称
	@GET("ms/uc/updateUserNickName.do")
	Observable<ResponseModel<Void>> updateUserNickName(@Query("nickName") String nickName);
	//得到关注的栏目
	@GET("ms/column/userAttentionColumnList.do")
	Observable<ResponseModel<List<ColumnInfo>>> getAttentionColumnList();
	//通过邀请码加入企业
	@GET("ms/login/joinCorpByInviteCode.do")
	Observable<ResponseModel<Boolean>> joinCorpByInviteCode(@Query("inviteCode") String inviteCode);
	//修改用户密码
	@FormUrlEncoded
	@POST("ms/uc/modifyUserPassword.do")
	Observable<ResponseModel<Void>> modifyUserPassword(@Field("loginName") String corpAccount, @Field("password") String password, @Field("oldPassword") String oldPassword);
	/**
	 * Sends mobile, identifyCode and password as form fields, the same field names registerNewUser
	 * uses but without industryCode.
	 */
	@FormUrlEncoded
	@POST("ms/login/forgetPassword.do")
	Observable<ResponseModel<String>> forgetPassword(@Field("mobile") String mobile, @Field("identifyCode") String identifyCode, @Field("password") String password);

	/**
	 * Sends appCode and osFlag as query parameters and wraps the reply in AppVersion.
	 */
	@GET("ms/newIndex/getAppVersionInfo.do")
	Observable<ResponseModel<AppVersion>> getAppVersionInfo(@Query("appCode") String appCode, @Query("osFlag") String osFlag);

	/**
	 * Retrofit writes the boolean useSys into the query as "true" or "false"; the image variant
	 * below does the same.
	 */
	@GET("ms/fileserver/getAudioUploadUrl.do")
	Observable<ResponseModel<String>> getAudioUploadUrl(@Query("useSys") boolean useSys);

	@GET("ms/fileserver/getImgUploadUrl.do")
	Observable<ResponseModel<String>> getImgUploadUrl(@Query("useSys") boolean useSys);

	@GET("ms/newIndex/loadMyAttention.do")
	Observable<ResponseModel<List<UserFocus>>> getUserFocusList();

	/**
	 * Like updateUserFace, this sends a storedFileId as a GET query, and ResponseModel<Void>
	 * carries no data payload.
	 */
	@GET("ms/login/saveBgImage.do")
	Observable<ResponseModel<Void>> saveBgImage(@Query("storedFileId") String storedFileId);

	/**
	 * Returns a Call rather than an Observable, so callers run it through execute() or enqueue()
	 * instead of subscribing to it.
	 */
	@GET("ms/newIndex/loadRelEnterpriseSettings.do")
	Call<ResponseModel<List<MsEnterpriseSetting>>> loadRelEnterpriseSettingsCall(@Query("type") String type);
}
