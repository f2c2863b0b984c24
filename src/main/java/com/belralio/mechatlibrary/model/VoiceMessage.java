package com.belralio.mechatlibrary.model;

import com.belralio.mechatlibrary.utils.MechatUtils;

/**
 * Voice message: the remote url, the local file once downloaded, and the length in seconds.
 */
public class VoiceMessage extends MCMessage {
    private String voiceUrl;
    private String voicePath;
    /**
     * -1 until the length is measured from the local file.
     */
    private int duration = -1;

    public VoiceMessage(){
        super();
        // 2 is the voice code that JsonUtils and ChatMsgAdapter use.
        this.setContentType(2);
        this.setExtra("[语音]");
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Name of the local file under the voice folder, derived from the url so it is the same on
     * every tap.
     */
    public String getFileName() {
        // Set the url before asking for the name. The same url always gives the same name, so a
        // downloaded voice is found again.
        return MechatUtils.md5(voiceUrl);
    }
}
