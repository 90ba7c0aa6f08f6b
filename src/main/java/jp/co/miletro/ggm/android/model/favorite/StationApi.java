/*
 * Describes one API request: the result class, version, path, method code, headers, query and body
 * parameter maps, body, args and URL. Instances come from newBuilder, newStaitonApi or the full
 * constructor. addParameter chains query entries, and every field has a plain getter and setter.
 */
package jp.co.miletro.ggm.android.model.favorite;

import android.net.Uri;

import java.util.HashMap;

public class StationApi<T> {

    private Class<T> mClassType;
    private String mApiVersion;
    private String mPath;
    /**
     * Method code. It stays 0 unless it is set through the full constructor or setmMethod.
     */
    private int mMethod = 0;
    /**
     * The three maps start empty, so addParameter can put into them without a null check. The full
     * constructor and the setters replace them with the caller's maps as given, so a null map
     * passed there makes addParameter throw NullPointerException.
     */
    private HashMap<String, String> mHeaders = new HashMap<>();
    private HashMap<String, Object> mParameters = new HashMap<>();
    private HashMap<String, Object> mBodyParameters = new HashMap<>();
    private Object mBody;
    private Object[]mArgs;
    private Uri mUrl;


    /**
     * Builds an instance whose version is fixed at v1. The apiVersion argument is not read here,
     * unlike in newStaitonApi.
     */
    public static StationApi newBuilder(final Class classType, final String apiVersion, final String path){
        return new StationApi(classType ,"v1",  path);
    }
    /**
     * Passes the caller's apiVersion through to the private constructor.
     */
    public static StationApi newStaitonApi(final Class classType, final String apiVersion, final String path) { return new StationApi(classType ,apiVersion,  path); }
    private StationApi(final Class classType, final String apiVersion, final String path) {
        mClassType = classType;
        mApiVersion = apiVersion;
        mPath = path;
    }
    public StationApi(Class<T> classType, String apiVersion, String path, int method, HashMap<String, String> headers, HashMap<String, Object> parameters, HashMap<String, Object> bodyParameters, Object body, Object[] args, Uri url) {
        mClassType = classType;
        mApiVersion = apiVersion;
        mPath = path;
        mMethod = method;
        mHeaders = headers;
        mParameters = parameters;
        mBodyParameters = bodyParameters;
        mBody = body;
        mArgs = args;
        mUrl = url;
    }
    /**
     * Skips the put when key or value is null, so callers can chain optional values. A repeated
     * key overwrites the earlier value. Returns this so that calls can be chained.
     */
    public StationApi<T> addParameter(String key, Object value) {

        if (key != null && value != null) {
            mParameters.put(key, value);
        }
        return this;
    }

    public Class<T> getmClassType() {
        return mClassType;
    }

    public void setmClassType(Class<T> mClassType) {
        this.mClassType = mClassType;
    }

    public String getmApiVersion() {
        return mApiVersion;
    }

    public void setmApiVersion(String mApiVersion) {
        this.mApiVersion = mApiVersion;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public int getmMethod() {
        return mMethod;
    }

    public void setmMethod(int mMethod) {
        this.mMethod = mMethod;
    }

    /**
     * Returns the live map, so changes made through it alter this request.
     */
    public HashMap<String, String> getmHeaders() {
        return mHeaders;
    }

    public void setmHeaders(HashMap<String, String> mHeaders) {
        this.mHeaders = mHeaders;
    }

    public HashMap<String, Object> getmParameters() {
        return mParameters;
    }

    public void setmParameters(HashMap<String, Object> mParameters) {
        this.mParameters = mParameters;
    }

    public HashMap<String, Object> getmBodyParameters() {
        return mBodyParameters;
    }

    public void setmBodyParameters(HashMap<String, Object> mBodyParameters) {
        this.mBodyParameters = mBodyParameters;
    }

    public Object getmBody() {
        return mBody;
    }

    public void setmBody(Object mBody) {
        this.mBody = mBody;
    }

    public Object[] getmArgs() {
        return mArgs;
    }

    public void setmArgs(Object[] mArgs) {
        this.mArgs = mArgs;
    }

    public Uri getmUrl() {
        return mUrl;
    }

    public void setmUrl(Uri mUrl) {
        this.mUrl = mUrl;
    }
}
