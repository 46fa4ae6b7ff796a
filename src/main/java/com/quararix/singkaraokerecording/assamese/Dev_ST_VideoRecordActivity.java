/*
 * Reuses the audio recorder's flow and swaps the layout, folder, My Creation page (0 instead of
 * 1), extension and media table through its overrides. It adds the camera: the camera is opened
 * after the parent's onCreate, previewed on a SurfaceView and handed to the MediaRecorder in
 * configure. The camera is released after the parent's onDestroy has released any recorder.
 */
package com.quararix.singkaraokerecording.assamese;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays the chosen song and records the camera and the voice into the Video folder, showing the
 * camera's preview.
 */
public class Dev_ST_VideoRecordActivity extends Dev_ST_AudioRecordActivity implements SurfaceHolder.Callback {

    Camera camera;
    SurfaceView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the content view from getLayout(), so camera_preview below is looked up
        // in the video layout.
        super.onCreate(savedInstanceState);
        camera = Camera.open();
        preview = (SurfaceView) findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    int getLayout() {
        return R.layout.dev_st_activity_video_record;
    }

    @Override
    String getFolder() {
        return "Video";
    }

    @Override
    int getPage() {
        return 0;
    }

    @Override
    String getExtension() {
        return ".mp4";
    }

    @Override
    Uri getMediaUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    void configure(MediaRecorder mediaRecorder) {
        // The camera is unlocked so the MediaRecorder may use it. The calls then keep the order
        // MediaRecorder requires: camera and sources, then format, then encoders, then preview
        // surface, all before the output file is set.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setPreviewDisplay(preview.getHolder().getSurface());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        // super runs first, so a recorder still holding the camera is released before the camera
        // itself.
        super.onDestroy();
        camera.release();
    }
}
