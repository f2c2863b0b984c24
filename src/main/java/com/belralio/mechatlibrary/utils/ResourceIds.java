/*
 * Resolves layouts, view ids, drawables, strings, colors and one raw resource by name at run time.
 * Every getter passes a fixed resource name and type to getResourceId, which asks the given
 * Context's Resources to look them up under that Context's package name. The resources therefore
 * have to be packaged in that package with exactly these names; getIdentifier returns 0 for a name
 * it can't find, so a missing resource shows up as an id of 0 rather than as an exception here.
 */
package com.belralio.mechatlibrary.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 用于获取资源id
 */
public class ResourceIds {

    /**
     * getIdentifier searches by name on every call and nothing is cached here; the type must match
     * the resource kind, e.g. ("layout", "mc_item_smiley") finds res/layout/mc_item_smiley.xml.
     */
    public static int getResourceId(Context context, String type, String resourceName) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(resourceName, type, packageName);
    }


    /**
     * Left and right row layouts are looked up separately, so each must exist on its own; if only
     * one is found, the other getter returns 0.
     */
    public static int getLeftItemLayout(Context context) {
        return getResourceId(context, "layout", "mc_item_chatdetail_left");
    }

    public static int getRightItemLayout(Context context) {
        return getResourceId(context, "layout", "mc_item_chatdetail_right");
    }

    public static int getContentTextId(Context context) {
        return getResourceId(context, "id", "content_text");
    }

    public static int getContentPicId(Context context) {
        return getResourceId(context, "id", "content_pic");
    }

    public static int getContentPicRlId(Context context) {
        return getResourceId(context, "id", "content_pic_rl");
    }

    public static int getContentVoiceId(Context context) {
        return getResourceId(context, "id", "content_voice");
    }

    public static int getTimeItemLayout(Context context) {
        return getResourceId(context, "layout", "mc_item_chatdetail_time");
    }

    /**
     * View ids of type "id" come from android:id entries in any layout of the package, not from
     * one particular layout file.
     */
    public static int getTimeTvId(Context context) {
        return getResourceId(context, "id", "timeTv");
    }


    public static int getEventItemLayout(Context context) {
        return getResourceId(context, "layout", "mc_item_chatdetail_event");
    }

    /**
     * A generic name like "avatar" resolves to the same id wherever it is declared in the package,
     * so this id matches every view given that android:id.
     */
    public static int getAvatarId(Context context) {
        return getResourceId(context, "id", "avatar");
    }

    public static int getTextId(Context context) {
        return getResourceId(context, "id", "text");
    }

    public static int getEventJoinId(Context context) {
        return getResourceId(context, "id", "event_join");
    }

    public static int getAvatar1Id(Context context) {
        return getResourceId(context, "id", "avatar1");
    }

    public static int getAvatar2Id(Context context) {
        return getResourceId(context, "id", "avatar2");
    }

    public static int getAvatar1NameId(Context context) {
        return getResourceId(context, "id", "avatar1_name");
    }

    public static int getAvatar2NameId(Context context) {
        return getResourceId(context, "id", "avatar2_name");
    }

    public static int getEventRedirectId(Context context) {
        return getResourceId(context, "id", "event_redirect");
    }

    public static int getChatTitleId(Context context) {
        return getResourceId(context, "id", "chat_title");
    }

    public static int getUnameTvId(Context context) {
        return getResourceId(context, "id", "uname_tv");
    }

    public static int getUsnameTvId(Context context) {
        return getResourceId(context, "id", "usname_tv");
    }

    public static int getLeaveTitleId(Context context) {
        return getResourceId(context, "id", "leave_title");
    }

    public static int getLeaveTitleTvId(Context context) {
        return getResourceId(context, "id", "leave_title_tv");
    }

    public static int getProgressBarId(Context context) {
        return getResourceId(context, "id", "progress_bar");
    }

    public static int getSendStateId(Context context) {
        return getResourceId(context, "id", "send_state");
    }

    /**
     * Same name "mc_send" as getSendString below, but the drawable type keeps them apart, so the
     * two ids differ.
     */
    public static int getSendDrawable(Context context) {
        return getResourceId(context, "drawable", "mc_send");
    }

    public static int getFailDrawable(Context context) {
        return getResourceId(context, "drawable", "mc_fail");
    }

    public static int getSmileyLayout(Context context) {
        return getResourceId(context, "layout", "mc_item_smiley");
    }

    public static int getSmileyIvId(Context context) {
        return getResourceId(context, "id", "smiley_iv");
    }

    /**
     * Raw resource names exclude the file extension, so this matches res/raw/mc_message with
     * whatever extension it has.
     */
    public static int getMessageRawId(Context context) {
        return getResourceId(context, "raw", "mc_message");
    }

    public static int getVoiceBackgroundDrawable(Context context) {
        return getResourceId(context, "drawable", "mc_voice_background");
    }

    /**
     * Returns the string's resource id, not its text; callers pass it to Context.getString or
     * similar to get the text.
     */
    public static int getSendString(Context context) {
        return getResourceId(context, "string", "mc_send");
    }

    public static int getNoNetTitleString(Context context) {
        return getResourceId(context, "string", "mc_title_no_net");

    }

    public static int getCopySuccessString(Context context){
        return getResourceId(context, "string", "mc_copy_success");
    }

    public static int getCameraDialogString(Context context) {
        return getResourceId(context, "string", "mc_dialog_camera");
    }

    public static int getPhotoDialogString(Context context) {
        return getResourceId(context, "string", "mc_dialog_photo");
    }

    public static int getDialogTitleString(Context context) {
        return getResourceId(context, "string", "mc_dialog_title");
    }

    public static int getNoNetToastString(Context context) {
        return getResourceId(context, "string", "mc_no_net_toast");
    }

    public static int getLeaveMsgTitleString(Context context) {
        return getResourceId(context, "string", "mc_title_leave_msg");
    }

    public static int getInputtingTitleString(Context context) {
        return getResourceId(context, "string", "mc_title_inputting");
    }

    public static int getJoinChatString(Context context) {
        return getResourceId(context, "string", "mc_join_chat");
    }

    public static int getRedirectToString(Context context) {
        return getResourceId(context, "string", "mc_redirect_to");
    }

    public static int getAllocateUsString(Context context) {
        return getResourceId(context, "string", "mc_allocate_us");
    }

    public static int getLeaveMsgTipId(Context context) {
        return getResourceId(context, "id", "leave_msg_tip");
    }

    public static int getPhotoNotSupportString(Context context) {
        return getResourceId(context, "string", "mc_photo_not_support");
    }

    public static int getLeaveMsgTipString(Context context) {
        return getResourceId(context, "string", "mc_leave_msg_tip");
    }

    /**
     * A color resource id, not an ARGB value; it must still be resolved through Resources before
     * use as a color.
     */
    public static int getLeaveMsgTipBgColor(Context context) {
        return getResourceId(context, "color", "mc_leave_msg_tip_bg");
    }

    /**
     * As above, the result names a color resource and is not itself a color.
     */
    public static int getNetNotWorkBgColor(Context context) {
        return getResourceId(context, "color", "mc_net_not_work_bg");
    }


}
