/*
 * A Builder collects a URL, parameters, an HTTP method and optional before and progress callbacks.
 * It then hands an OkHttp request to the app's client and relays the failure code or the response
 * text to an onDisposeListener. The form path attaches the chosen token as a Bearer header; the
 * query path sends none. down uses the same Builder for a file download and flips the pause flag
 * of the single NetUtils instance while it runs.
 */
package com.telsalia.base.network;

import com.telsalia.horse.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Request builder over the app's client (horse.base.NetUtils): the same tokens, handler and error
 * codes. newRequest().url(..).put(..).execute(..) posts a form with the app token, admin(..) with
 * the admin token, setMethod("get") sends the parameters as a query instead.
 */
public class NetUtils {
    /**
     * Created on the first getInstance call; down and pause both read and write the flag on this
     * one instance.
     */
    private static NetUtils instance;
    /**
     * Starts true. It is false from the start of down until that download succeeds or fails, or
     * until pause() is called.
     */
    private boolean pause = true;

    public interface onDisposeListener {
        void onFailure(int code);
        void onSuccess(String response);
    }

    public interface onBeforeListener {
        void onBefore();
    }

    public interface onProgressListener {
        void onProgress(int progress);
    }

    public static NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    public static Builder newRequest() {
        return new Builder();
    }

    public String getAdminToken() {
        return com.telsalia.horse.base.NetUtils.getAdminToken();
    }

    public String getChatToken() {
        return com.telsalia.horse.base.NetUtils.getChatToken();
    }

    /**
     * name says which token: only "chat_token" is set this way.
     */
    public void setToken(String token, String name) {
        // Any other name is ignored; name must not be null, since equals is called on it.
        if (name.equals("chat_token")) {
            com.telsalia.horse.base.NetUtils.getInstance(MyApplication.getInstance()).setChatToken(token);
        }
    }

    /**
     * True while no download runs.
     */
    public boolean isPause() {
        return pause;
    }

    public void pause() {
        pause = true;
        // Besides resetting the local flag, this also passes false to the client's setDownLoad.
        com.telsalia.horse.base.NetUtils.setDownLoad(false);
    }

    public static class Builder {
        private String url;
        private String method = "post";
        /**
         * A HashMap, so the order in which parameters are sent is not fixed, and a repeated key
         * keeps only its last value.
         */
        private final Map<String, String> params = new HashMap<>();
        private onBeforeListener beforeListener;
        private onProgressListener progressListener;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Copies the given entries into this builder's own map; later changes to the argument are
         * not seen.
         */
        public Builder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Only the exact lowercase "get" selects a query string; any other value sends a form
         * post.
         */
        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder before(onBeforeListener listener) {
            beforeListener = listener;
            return this;
        }

        public Builder progress(onProgressListener listener) {
            progressListener = listener;
            return this;
        }

        /**
         * execute and admin both end in send and differ only in which of the client's tokens goes
         * into the header.
         */
        public void execute(onDisposeListener listener) {
            send(com.telsalia.horse.base.NetUtils.getAppToken(), listener);
        }

        public void admin(onDisposeListener listener) {
            send(com.telsalia.horse.base.NetUtils.getAdminToken(), listener);
        }

        // Null and empty values are left out, as the app's own requests do.
        private void send(String token, final onDisposeListener listener) {
            if (beforeListener != null) {
                beforeListener.onBefore();
            }
            Request.Builder request = new Request.Builder();
            if (method.equals("get")) {
                // HttpUrl.get throws IllegalArgumentException for a URL that is not a well-formed
                // http or https address.
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> m : params.entrySet()) {
                    // A value of null or "" is skipped, so {a=1, b=""} becomes just ?a=1.
                    if (m.getValue() != null && !m.getValue().isEmpty()) {
                        query.addQueryParameter(m.getKey(), m.getValue());
                    }
                }
                request.url(query.build());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> m : params.entrySet()) {
                    if (m.getValue() != null && !m.getValue().isEmpty()) {
                        form.add(m.getKey(), m.getValue());
                    }
                }
                // Only this branch adds the header; with the token "abc" it reads Authorization:
                // Bearer abc.
                request.url(url).post(form.build()).addHeader("Authorization", "Bearer " + token);
            }
            com.telsalia.horse.base.NetUtils.clientNetRequest(request.build(),
                    new com.telsalia.horse.base.NetUtils.onDisposeListener() {
                        @Override
                        public void onBefore(String url) {
                        }

                        @Override
                        public void onFailure(int errCode) {
                            listener.onFailure(errCode);
                        }

                        @Override
                        public void onSuccess(String result) {
                            listener.onSuccess(result);
                        }
                    });
        }

        /**
         * Downloads url to path/name; onSuccess gets the path.
         */
        public void down(String path, String name, final onDisposeListener listener) {
            // Set on the shared instance before the transfer starts, so isPause returns false at
            // once.
            getInstance().pause = false;
            com.telsalia.horse.base.NetUtils.down(url, path, name,
                    new com.telsalia.horse.base.NetUtils.onDownListener() {
                        @Override
                        public void onBefore(String url) {
                            // Unlike send, the before callback here waits for the client's own
                            // onBefore.
                            if (beforeListener != null) {
                                beforeListener.onBefore();
                            }
                        }

                        @Override
                        public void onFailure(int errCode) {
                            getInstance().pause = true;
                            listener.onFailure(errCode);
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress is dropped when no progress listener was set.
                            if (progressListener != null) {
                                progressListener.onProgress(progress);
                            }
                        }

                        @Override
                        public void onSuccess(String path) {
                            getInstance().pause = true;
                            listener.onSuccess(path);
                        }
                    });
        }
    }
}
