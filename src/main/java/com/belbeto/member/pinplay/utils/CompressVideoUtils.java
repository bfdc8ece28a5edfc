/*
 * Builds and runs an ffmpeg re-encode through RxFFmpeg and picks where its output is written. A
 * caller gets an output path from randomFilepath, builds the argument list with getCompressCMD,
 * then passes it with its own subscriber to runCommandRxjava.
 */
package com.belbeto.member.pinplay.utils;

import android.content.Context;
import android.os.Environment;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.Objects;

public class CompressVideoUtils {

    public static String[] getCompressCMD(String inputPath, String outputPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();

        // -y overwrites an existing output file; the video is re-encoded at a 6000k bitrate and 30
        // frames per second.
        cmdlist.append("-y");
        cmdlist.append("-i");
        cmdlist.append(inputPath);
        cmdlist.append("-b");
        cmdlist.append("6000k");
        cmdlist.append("-r");
        cmdlist.append("30");

// libx264
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        // libx264 with the superfast preset favours encoding speed over output size.
        cmdlist.append("-preset");
        cmdlist.append("superfast");

        cmdlist.append(outputPath);

        return cmdlist.build();
    }

    public static void runCommandRxjava(String[] cmdlist ,RxFFmpegSubscriber mRxFFmpegSubscriber  ) {
        // Progress, completion and errors reach only the subscriber passed in.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmdlist).subscribe(mRxFFmpegSubscriber);

    }

    public static String randomFilepath(Context context)
    {
        // The file name is the current time in milliseconds followed by _video.mp4.
        long time = System.currentTimeMillis();
        String fileName = time + "_video.mp4";
        File externalFilesDir = context.getExternalFilesDir(null);


// "/storage/emulated/0/Android/data/<apk>/files/"

        do {
            // Walks up from the app's files directory until the path no longer contains /Android,
            // e.g. <root>/Android/data/<pkg>/files climbs four levels to <root>; a null directory
            // or parent throws NullPointerException.
            Objects.requireNonNull(externalFilesDir);
            externalFilesDir = externalFilesDir.getParentFile();
            Objects.requireNonNull(externalFilesDir);
        } while (externalFilesDir.getAbsolutePath().contains("/Android"));

// "<storage root>/DCIM/<time>_video.mp4"

        return externalFilesDir.getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + fileName;

    }
}
