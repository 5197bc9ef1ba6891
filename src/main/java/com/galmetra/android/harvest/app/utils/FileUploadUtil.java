/*
 * Uploads local files, mostly compressed images and also audio, to an upload address that
 * UcService supplies, and emits the parsed server replies through RxJava Observables. Each static
 * entry point first requests the address, with a flag choosing the system or the normal setting,
 * then inside flatMap builds one FormFile per local path and passes it to the instance method
 * upLoadGetFileResult. The instance methods send one multipart/form-data POST per file through
 * httpUpload, which opens the connection, writes optional parameters, the file part and the
 * closing delimiter, and reads the body only on HTTP 200. Replies are decoded from UTF-8 JSON with
 * Gson into FileUploadResult, and the uploads run synchronously on whatever thread the returned
 * Observable is subscribed on.
 */
package com.galmetra.android.harvest.app.utils;

import com.google.gson.Gson;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.domain.AppOpenException;
import com.galmetra.android.harvest.app.business.domain.FileUploadResult;
import com.galmetra.android.harvest.app.business.domain.FormFile;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.mc.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取图片、附件上传的url（系统）
 *
 */
public class FileUploadUtil {

    /**
     * Every static upload method below sets this as the part's Content-Type, image uploads
     * included, so the server receives all parts as generic binary.
     */
    public final static String FILE_TYPE = "application/octet-stream";
    public final static String IMAGE_TYPE = "image/*";
    public final static String MUTI_TYPE = "mutiType";

    private final String UTF_8 = "UTF-8";
    /**
     * One constant is shared by the Content-Type header in getHttpClient, each part opener and the
     * closing delimiter in httpUpload, so they always agree. The sequence must not occur inside
     * any uploaded body, or the server would end the part early.
     */
    private final String BOUNDARY = "---7d4a6d158c9";

    /**
     * 获取文件上传路径，isSys 为 true 时使用系统配置项，否则使用普通配置项
     */
    private static Observable<String> getFileUploadUrl(boolean isSys) {
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<ResponseModel<String>> responseModelObservable = ucService.getImgUploadUrl(isSys);
        Observable<String> stringObservable = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<String>>() {
            @Override
            public Observable<String> call(ResponseModel<String> appResponse) {
                if (null != appResponse) {
                    String url = appResponse.getData();
                    Boolean success = appResponse.getSuccess();
                    String message = appResponse.getMsg();
                    // The Boolean is tested for null before booleanValue(), because unboxing null
                    // would throw a NullPointerException inside the operator instead of producing
                    // the chosen error.
                    if (success != null) {
                        if (success.booleanValue()) {
                            return Observable.just(url);
                        } else {
                            return Observable.error(new AppOpenException("", message));
                        }
                    } else {
                        return Observable.error(new AppOpenException("", "无法判断的请求"));
                    }
                } else {
                    return Observable.error(new AppOpenException("", "获取数据失败"));
                }
            }
        });
        return stringObservable;
    }

    /**
     * Address for the system setting; errors from the request arrive as onError with
     * AppOpenException.
     */
    public static Observable<String> getSysFileUploadUrl() {
        return getFileUploadUrl(true);
    }

    /**
     * Address for the normal setting, mapped the same way as getSysFileUploadUrl.
     */
    public static Observable<String> getNormalFileUploadUrl(){
        return getFileUploadUrl(false);
    }

    /**
     * Requests the system address from UcService directly and uses response.getData() as the URL
     * without reading the success flag. If that URL is null, httpUpload returns null and this
     * Observable emits a null result.
     */
    public static Observable<FileUploadResult> upLoadGetFileResult(final String localPath) {
        Observable<ResponseModel<String>> responseModelObservable = ServiceManager.getService(UcService.class).getImgUploadUrl(true);
        Observable<FileUploadResult> fileUploadResultObservable = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(ResponseModel<String> response) {
                FormFile formFile = new FormFile();
                // The compressed stream becomes the part body; sendFilesData reads it to its end
                // and closes it.
                InputStream localPathStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(localPathStream);
                File sendFile = new File(localPath);
                // The server-side name is a UUID with its dashes removed, 32 hex characters,
                // followed by a dot and the extension that FileUtil.getExtensionName returns for
                // the original file name. Two uploads of the same file therefore never share a
                // name.
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                formFile.setFormName("file");
                formFile.setContentType(FileUploadUtil.FILE_TYPE);
                FileUploadUtil fileUploadUtil = new FileUploadUtil();
                // A new instance is created for each call; its only fields are final constants, so
                // it holds no per-upload state.
                FileUploadResult fileUploadResult = fileUploadUtil.upLoadGetFileResult(response.getData(), formFile);
                return Observable.just(fileUploadResult);
            }
        });
        return fileUploadResultObservable;
    }

    /**
     * Same as the system single-file upload, but requests the address with the false flag.
     */
    public static Observable<FileUploadResult> upLoadSignGetFileResult(final String localPath) {
        Observable<ResponseModel<String>> responseModelObservable = ServiceManager.getService(UcService.class).getImgUploadUrl(false);
        Observable<FileUploadResult> fileUploadResultObservable = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(ResponseModel<String> response) {
                FormFile formFile = new FormFile();
                InputStream localPathStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(localPathStream);
                File sendFile = new File(localPath);
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                formFile.setFormName("file");
                formFile.setContentType(FileUploadUtil.FILE_TYPE);
                FileUploadUtil fileUploadUtil = new FileUploadUtil();
                FileUploadResult fileUploadResult = fileUploadUtil.upLoadGetFileResult(response.getData(), formFile);
                return Observable.just(fileUploadResult);
            }
        });
        return fileUploadResultObservable;
    }

    /**
     * Makes one address request and then uploads every path in sequence to that same URL. The
     * result list follows the input order, and a failed upload adds a null entry, so the list
     * always has one entry per path. An empty list emits an empty list without any upload.
     */
    public static Observable<List<FileUploadResult>> upLoadNormalGetFileResultList(final List<String> localPaths) {
        Observable<ResponseModel<String>> responseModelObservable = ServiceManager.getService(UcService.class).getImgUploadUrl(false);
        Observable<List<FileUploadResult>> listObservable = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> response) {
                List<FileUploadResult> fileUploadResultList = new ArrayList<>();
                for (int i = 0; i < localPaths.size(); i++) {
                    FormFile formFile = new FormFile();
                    String localPath = localPaths.get(i);
                    InputStream localPathStream = ImageCompressUtil.compressImage(localPath);
                    formFile.setData(localPathStream);
                    File sendFile = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    FileUploadUtil fileUploadUtil = new FileUploadUtil();
                    FileUploadResult fileUploadResult = fileUploadUtil.upLoadGetFileResult(response.getData(), formFile);
                    fileUploadResultList.add(fileUploadResult);
                }
                return Observable.just(fileUploadResultList);
            }
        });
        return listObservable;
    }


    /**
     * Each map key is stored as the FormFile order, and upLoadGetFileResult copies it into the
     * result. The list follows the map's iteration order, so callers match results to slots by
     * getOrder() rather than by position.
     */
    public static Observable<List<FileUploadResult>> upLoadNormalGetFileResultListWithOrder(final Map<Integer, String> localPathMap) {
        Observable<ResponseModel<String>> responseModelObservable = ServiceManager.getService(UcService.class).getImgUploadUrl(false);
        Observable<List<FileUploadResult>> listObservable = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> response) {
                List<FileUploadResult> fileUploadResultList = new ArrayList<>();
                Set<Map.Entry<Integer, String>> entries = localPathMap.entrySet();
                for (Map.Entry<Integer, String> entry: entries) {
                    FormFile formFile = new FormFile();
                    String localPath = entry.getValue();
                    InputStream localPathStream = null;
                    // Luban compression writes a new file or returns null; on null the original
                    // file is sent uncompressed.
                    File file = ImageCompressUtil.compressImageByLuban(localPath, MainApplication.getInstance());
                    if (file != null) {
                        // If the compressed file cannot be opened, the stack trace is printed and
                        // the stream stays null.
                        try {
                            localPathStream = new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            localPathStream = new FileInputStream(localPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the other list methods, the name is taken from the original path, not
                    // from the compressed file, so the extension stays the same as the source's.
                    formFile.setData(localPathStream);
                    File sendFile = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    formFile.setOrder(entry.getKey());
                    FileUploadUtil fileUploadUtil = new FileUploadUtil();
                    FileUploadResult fileUploadResult = fileUploadUtil.upLoadGetFileResult(response.getData(), formFile);
                    fileUploadResultList.add(fileUploadResult);
                }
                return Observable.just(fileUploadResultList);
            }
        });
        return listObservable;
    }

    /**
     * Audio variant: the address comes from getAudioUploadUrl(false), and each file is streamed as
     * it is, without compression. The map key again becomes the result's order.
     */
    public static Observable<List<FileUploadResult>> upLoadNormalAudioFileResultListWithOrder(final Map<Integer, String> localPathMap) {
        Observable<ResponseModel<String>> responseModelObservable = ServiceManager.getService(UcService.class).getAudioUploadUrl(false);
        Observable<List<FileUploadResult>> resultObservable = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> response) {
                List<FileUploadResult> fileUploadResultList = new ArrayList<>();
                Set<Map.Entry<Integer, String>> entries = localPathMap.entrySet();
                for (Map.Entry<Integer, String> entry: entries) {
                    FormFile formFile = new FormFile();
                    String localPath = entry.getValue();
                    InputStream localPathStream = null;
                    // setData is reached only when the file opens; on FileNotFoundException the
                    // FormFile keeps whatever data it was created with.
                    try {
                        localPathStream = new FileInputStream(new File(localPath));
                        formFile.setData(localPathStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    File sendFile = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    formFile.setOrder(entry.getKey());
                    FileUploadUtil fileUploadUtil = new FileUploadUtil();
                    FileUploadResult fileUploadResult = fileUploadUtil.upLoadGetFileResult(response.getData(), formFile);
                    fileUploadResultList.add(fileUploadResult);
                }
                return Observable.just(fileUploadResultList);
            }
        });
        return resultObservable;
    }

    /**
     * Uploads a list of images with one system address request; one result or null per path, in
     * input order.
     */
    public static Observable<List<FileUploadResult>> upLoadsysGetFileResultList(final List<String> localPaths) {
        Observable<ResponseModel<String>> responseModelObservable = ServiceManager.getService(UcService.class).getImgUploadUrl(true);
        Observable<List<FileUploadResult>> listObservable = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> response) {
                List<FileUploadResult> fileUploadResultList = new ArrayList<>();
                for (int i = 0; i < localPaths.size(); i++) {
                    FormFile formFile = new FormFile();
                    String localPath = localPaths.get(i);
                    InputStream localPathStream = ImageCompressUtil.compressImage(localPath);
                    formFile.setData(localPathStream);
                    File sendFile = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    FileUploadUtil fileUploadUtil = new FileUploadUtil();
                    FileUploadResult fileUploadResult = fileUploadUtil.upLoadGetFileResult(response.getData(), formFile);
                    fileUploadResultList.add(fileUploadResult);
                }
                return Observable.just(fileUploadResultList);
            }
        });
        return listObservable;
    }

    /**
     * Same flow as upLoadNormalGetFileResultList, using the false flag and compressImage for each
     * path.
     */
    public static Observable<List<FileUploadResult>> upLoadPhotoWallGetFileResultList(final List<String> localPaths) {
        Observable<ResponseModel<String>> responseModelObservable = ServiceManager.getService(UcService.class).getImgUploadUrl(false);
        Observable<List<FileUploadResult>> fileUploadResultList = responseModelObservable.flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> response) {
                List<FileUploadResult> fileUploadResultList = new ArrayList<>();
                for (int i = 0; i < localPaths.size(); i++) {
                    FormFile formFile = new FormFile();
                    String localPath = localPaths.get(i);
                    InputStream localPathStream = ImageCompressUtil.compressImage(localPath);
                    formFile.setData(localPathStream);
                    File sendFile = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    FileUploadUtil fileUploadUtil = new FileUploadUtil();
                    FileUploadResult fileUploadResult = fileUploadUtil.upLoadGetFileResult(response.getData(), formFile);
                    fileUploadResultList.add(fileUploadResult);
                }
                return Observable.just(fileUploadResultList);
            }
        });
        return fileUploadResultList;
    }

    /**
     * Fetches the address through getSysFileUploadUrl, so a failed or unclear address response
     * ends in onError before anything is read or compressed. The image is compressed with Luban,
     * with the original file as fallback.
     */
    public static Observable<FileUploadResult> uploadSysFile(final String localPath) {
        Observable<String> result = getSysFileUploadUrl();
        Observable<FileUploadResult> uploadObservable = result.flatMap(new Func1<String, Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(String url) {
                FormFile formFile = new FormFile();
                InputStream localPathStream = null;
                File file = ImageCompressUtil.compressImageByLuban(localPath, MainApplication.getInstance());
                if (file != null) {
                    try {
                        localPathStream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        localPathStream = new FileInputStream(localPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                formFile.setData(localPathStream);
                File sendFile = new File(localPath);
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                formFile.setFormName("file");
                formFile.setContentType(FileUploadUtil.FILE_TYPE);
                FileUploadUtil uploadUtils = new FileUploadUtil();
                FileUploadResult results = uploadUtils.upLoadGetFileResult(url,formFile);
                return Observable.just(results);
            }
        });
        return uploadObservable;
    }

    /**
     * Fetches the address with getNormalFileUploadUrl, the false flag, and uploads each path in
     * sequence; results keep input order with null for failed uploads.
     */
    public static Observable<List<FileUploadResult>> uploadSysFileList(final List<String> localPaths) {
        Observable<String> result = getNormalFileUploadUrl();
        Observable<List<FileUploadResult>> uploadObservable = result.flatMap(new Func1<String, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(String url) {
                List<FileUploadResult> fileUploadResultList = new ArrayList<>();
                for (int i = 0; i < localPaths.size(); i++) {
                    FormFile formFile = new FormFile();
                    String localPath = localPaths.get(i);
                    InputStream localPathStream = ImageCompressUtil.compressImage(localPath);
                    formFile.setData(localPathStream);
                    File sendFile = new File(localPath);
                    formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                    formFile.setFormName("file");
                    formFile.setContentType(FileUploadUtil.FILE_TYPE);
                    FileUploadUtil uploadUtils = new FileUploadUtil();
                    FileUploadResult uploadResult = uploadUtils.upLoadGetFileResult(url,formFile);
                    fileUploadResultList.add(uploadResult);
                }
                return Observable.just(fileUploadResultList);
            }
        });
        return uploadObservable;
    }

    /**
     * Single-file upload to the normal address; an address failure becomes onError, while an
     * upload failure emits null.
     */
    public static Observable<FileUploadResult> uploadNormalFile(final String localPath) {
        Observable<String> result = getNormalFileUploadUrl();
        Observable<FileUploadResult> uploadObservable = result.flatMap(new Func1<String, Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(String url) {
                FormFile formFile = new FormFile();
                InputStream localPathStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(localPathStream);
                File sendFile = new File(localPath);
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(sendFile.getName()));
                formFile.setFormName("file");
                formFile.setContentType(FileUploadUtil.FILE_TYPE);
                FileUploadUtil uploadUtils = new FileUploadUtil();
                FileUploadResult results = uploadUtils.upLoadGetFileResult(url,formFile);
                return Observable.just(results);
            }
        });
        return uploadObservable;
    }

    /**
     * 上传文件，获取文件的服务器路径
     *
     * @param url   上传地址
     * @param files 文件
     * @return 文件签名路径List，上传失败或无文件时为null
     */
    public List<String> upLoadGetFileUrl(String url, List<FormFile> files) {
        List<String> resultUrls = new ArrayList<String>();
        if (files == null || files.size() == 0) {
            return null;
        }
        byte[] resultData = null;
        for (int i = 0; i < files.size(); i++) {
            FormFile formFile = files.get(i);
            resultData = httpUpload(url, null, formFile);
            if (resultData == null) {
                return null;
            }
            try {
                String jsonData = new String(resultData,UTF_8);
                FileUploadResult uploadResult = new Gson().fromJson(jsonData, FileUploadResult.class);
                if (uploadResult != null) {
                    resultUrls.add(uploadResult.getSignedUrl());
                }
            }
            catch (Exception e) {
            }
        }
        return resultUrls;
    }


    /**
     * 上传文件，获取文件的存储ID
     *
     * @param url   上传地址
     * @param files 文件
     * @return 文件ID List
     */
    public List<String> upLoadGetFileId(String url, List<FormFile> files) {
        List<String> resultUrls = new ArrayList<String>();
        if (files == null || files.size() == 0) {
            return null;
        }
        byte[] resultData = null;
        for (int i = 0; i < files.size(); i++) {
            FormFile formFile = files.get(i);
            resultData = httpUpload(url, null, formFile);
            if (resultData == null) {
                return null;
            }
            try {
                String jsonData = new String(resultData,UTF_8);
                FileUploadResult uploadResult = new Gson().fromJson(jsonData,FileUploadResult.class);
                if(uploadResult != null){
                    resultUrls.add(uploadResult.getStoredFileId());
                }
            }catch (Exception e){
            }
        }
        return resultUrls;
    }

    /**
     * A null FormFile or a missing reply body returns null. The FormFile's order is copied into
     * the result so the ordered list uploads can tie each reply back to its map key.
     */
    public FileUploadResult upLoadGetFileResult(String url, FormFile formFile) {
        if (formFile == null) {
            return null;
        }
        FileUploadResult uploadResult = null;
        byte[] resultData = httpUpload(url, null, formFile);
        if (resultData == null) {
            return null;
        }
        try {
            String jsonData = new String(resultData,UTF_8);
            uploadResult = new Gson().fromJson(jsonData,FileUploadResult.class);
            //设置返回图片扩展信息
            uploadResult.setOrder(formFile.getOrder());
        }catch (Exception e){
        }
        // If fromJson throws, or returns null and setOrder then throws, the exception is swallowed
        // and null is returned.
        return uploadResult;
    }


    /**
     * List form of the single upload: null for a null or empty list or for any reply without a
     * body, with unparsable replies skipped. Here the order is not copied from the FormFile.
     */
    public List<FileUploadResult> upLoadGetFileResult(String url, List<FormFile> files) {
        List<FileUploadResult> result = new ArrayList<FileUploadResult>();
        if (files == null || files.size() == 0) {
            return null;
        }
        byte[] resultData = null;
        for (int i = 0; i < files.size(); i++) {
            FormFile formFile = files.get(i);
            resultData = httpUpload(url, null, formFile);
            if (resultData == null) {
                return null;
            }
            try {
                String jsonData = new String(resultData,UTF_8);
                FileUploadResult uploadResult = new Gson().fromJson(jsonData,FileUploadResult.class);
                if(uploadResult != null){
                    result.add(uploadResult);
                }
            }catch (Exception e){
            }
        }
        return result;
    }

    /**
     * Sends one multipart request and returns the raw reply body, or null if the URL is null, any
     * step throws, or the status is not 200. Every caller in this class passes null params, so the
     * body holds only the file part. The writes must come in this order: parameters, file part,
     * closing delimiter, then flush, before the response code is read.
     */
    private byte[] httpUpload(String actionUrl, Map<String, String> params,
                              FormFile file) {
        byte[] result = null;
        if (actionUrl == null) {
            return result;
        }
        HttpURLConnection conn = null;
        OutputStream ou = null;
        InputStream ins = null;
        try {
            conn = getHttpClient(actionUrl);
            ou = conn.getOutputStream();
            sendUploadParameters(ou, params);
            sendFilesData(ou, file);
            // The closing delimiter has two trailing dashes and must follow every part; without it
            // the server cannot tell where the multipart body ends.
            byte[] endData = ("--" + BOUNDARY + "--\r\n").getBytes(UTF_8);
            ou.write(endData);
            ou.flush();
            // Reading the response code completes the request. Only exactly 200 is accepted, so a
            // 201 or 204 reply also gives null.
            int code = conn.getResponseCode();
            if (code == 200) {
                ins = conn.getInputStream();
                result = getResultData(ins);
            }
        } catch (Exception e) {
        } finally {
            // Runs on success and failure alike; releaseResource tolerates streams that were never
            // opened.
            releaseResource(conn, ou, ins);
        }
        return result;
    }

    /**
     *
     * 获取连接client
     *
     * @param actionUrl 上传地址
     * @return 配置好的multipart POST连接
     */
    private HttpURLConnection getHttpClient(String actionUrl) throws Exception {
        URL url = new URL(actionUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + BOUNDARY);
        return connection;
    }

    /**
     *
     * 向http连接中写入参数信息
     *
     */
    private void sendUploadParameters(OutputStream ou, Map<String, String> params)
            throws Exception {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                sb.append("--" + BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\""
                        + entry.getKey() + "\"\r\n\r\n");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }
            byte[] paramsData = sb.toString().getBytes(UTF_8);
            ou.write(paramsData);
        }
    }

    /**
     * Writes the part opener, the Content-Disposition line with form field and file name, the
     * Content-Type line and a blank line, then the body. A null file writes nothing, and
     * httpUpload still appends the closing delimiter.
     */
    private void sendFilesData(OutputStream ou, FormFile file) throws Exception {
        if (file != null) {
            String fname = "Content-Disposition: form-data;name=\""
                    + file.getFormName() + "\";filename=\""
                    + file.getFileName() + "\"\r\n";
            String ftype = "Content-Type: " + file.getContentType()
                    + "\r\n\r\n";
            StringBuilder sb = new StringBuilder();
            sb.append("--" + BOUNDARY).append("\r\n");
            sb.append(fname).append(ftype);
            ou.write(sb.toString().getBytes(UTF_8));
            // Data may be a byte array, an InputStream, or any other object, which is sent as its
            // toString in UTF-8. The stream is read to its end and then closed.
            if (file.getData() instanceof byte[]) {
                byte[] byteData = (byte[]) file.getData();
                ou.write(byteData, 0, byteData.length);
            } else if (file.getData() instanceof InputStream) {
                // Copies the stream 512 bytes at a time; a 1300-byte stream is written as chunks
                // of 512, 512 and 276.
                byte[] buff = new byte[512];
                int length;
                InputStream streamData = (InputStream) file.getData();
                while ((length = streamData.read(buff)) != -1) {
                    ou.write(buff, 0, length);
                }
                streamData.close();
            } else {
                byte[] byteData = file.getData().toString().getBytes(UTF_8);
                ou.write(byteData, 0, byteData.length);
            }
            // The CRLF ends the part body so the next delimiter starts on its own line; the
            // default charset is enough because these bytes are ASCII.
            ou.write("\r\n".getBytes());
        }
    }

    /**
     *
     * 获取返回的数据
     *
     */
    private static byte[] getResultData(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream resultDataSteam = new ByteArrayOutputStream();
        byte[] buff = new byte[512];
        int length = 0;
        while ((length = inputStream.read(buff)) != -1) {
            resultDataSteam.write(buff, 0, length);
        }
        System.out.println("===FileUploadUtil.getResultData=="+resultDataSteam.toByteArray());
        return resultDataSteam.toByteArray();
    }

    // 销毁链接相关资源
    private void releaseResource(HttpURLConnection conn, OutputStream outputStream,
                                 InputStream inputStream) {
        try {
            outputStream.close();
        } catch (Exception e) {
        }
        try {
            inputStream.close();
        } catch (Exception e) {
        }
        try {
            conn.disconnect();
        } catch (Exception e) {
        }
    }

}
