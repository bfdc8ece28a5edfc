/*
 * Builds a request body that changes which input streams appear in a mixed live output, and turns
 * devices' audio and video on or off. The outer object takes a broadcast id, a list of stream
 * changes and a list of device settings through its one constructor. Nested Data names a stream
 * and may carry Data2 layout parameters, while SetData holds one device's switches. None of these
 * classes has getters or setters, so every value is fixed when the object is constructed.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.List;

public class LiveDirectorControlBean {

    private String liveBroadcastId; //	int64	是	直播活动ID
    private List<Data> inputStreamList;// array(Object)	否	要改变的推流
    /**
     * Filled from the constructor's third argument; each entry switches one device's audio and
     * video.
     */
    private List<SetData> casterDeviceSettingList;

    public LiveDirectorControlBean(String liveBroadcastId, List<Data> inputStreamList, List<SetData> setList) {
        this.liveBroadcastId = liveBroadcastId;
        this.inputStreamList = inputStreamList;
        this.casterDeviceSettingList = setList;
    }

    public static class Data {
        private String inputStreamName;//	string	是	换镜头接口中inputStreamList包含的InputStreamName正在推流推流中
        private Data2 layoutParams;//	Object	否	参数

        public Data(String name, Data2 data) {
            this.inputStreamName = name;
            this.layoutParams = data;
        }

        public static class Data2 {
            /**
             * Boxed so they can stay null when the two-argument constructor is used, unlike the
             * primitive layer and type fields, which default to 0.
             */
            private Integer imageWidth;//	int	否	意为水平方向上占全局（auto_out/0相对于0，）的百分比，取值范围：1~100。先按宽度放缩，如果宽度和超过100， 按高度放缩，以保证不发生水平溢出
            private Integer imageHeight;//	int	否	意为垂直方向上占全局（auto_out/0相对于0，）的百分比，取值范围：1~100。先按宽度放缩，如果宽度和超过100， 按高度放缩，以保证不发生水平溢出
            private int imageLayer;//	int	是	图层位置（从0开始，代表ImageMixer，1代表第一层，2代表第二层），注意：为0时代表大画面保持其他字段为0即可，表示设置主画面
            private int inputType;//	int	是	输入流类型，0.视频流（默认0），1.纯声音流（等于1时，imageWidth，imageHeight无效），2.背景图（等于2时，imageWidth，imageHeight无效），3.水印图（等于3时，imageWidth，imageHeight无效）


            public Data2(int imageLayer, int inputType, Integer imageWidth, Integer imageHeight) {
                this.imageLayer = imageLayer;
                this.inputType = inputType;
                this.imageWidth = imageWidth;
                this.imageHeight = imageHeight;
            }

            /**
             * Leaves imageWidth and imageHeight null, which fits layer 0 (the main picture) or
             * input types 1 to 3, where the field comments say size has no effect.
             */
            public Data2(int imageLayer, int inputType) {
                this.imageLayer = imageLayer;
                this.inputType = inputType;
            }

        }

    }

    public static class SetData{
        private int enableAudio;//	int	Y	0 闭音  1开音
        private int enableVideo;//	int	Y	    0 关闭视频 1 开启视频
        private String id;//	int	Y	    设备ID

        /**
         * Pass 1 or 0 for audio and video. The id is held as a String although its comment names
         * int.
         */
        public SetData(int audio,int video,String id) {
            this.enableAudio = audio;
            this.enableVideo = video;
            this.id = id;
        }
    }
}
