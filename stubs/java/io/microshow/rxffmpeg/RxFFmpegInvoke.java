// Stand-in for RxFFmpeg (RxFFmpegInvoke): there is no ffmpeg here, so a run copies the input file
// ("-i <input>") to the output file (the last argument) unchanged, then reports 100 % and finishes
// (results on the main looper); a failed copy reports onError.
package io.microshow.rxffmpeg;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<Integer> runCommandRxJava(String[] command) {
        return Flowable.fromCallable(() -> {
            int in = Arrays.asList(command).indexOf("-i");
            File input = new File(command[in + 1]);
            File output = new File(command[command.length - 1]);
            if (!input.equals(output)) {
                Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return 100;
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
