package io.appstat.sdk.listener;

public interface VideoLoaderInterface {

    /**
     * @param path the local file the video was saved to
     */
    void onLoad(String path);

    void onError();
}
