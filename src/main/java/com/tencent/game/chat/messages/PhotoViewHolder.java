/*
 * Binds an image message by first sizing the image view to the content's dimensions and then
 * choosing the source. Base64 image messages are decoded in place. Otherwise the uploaded path is
 * loaded from the chat server, or the image URL is loaded, through Glide. Taps and long presses on
 * the photo go to the base listeners.
 */
package com.tencent.game.chat.messages;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.chat.entity.ChatMessage;
import com.tencent.game.chat.models.IMessage;
import com.tencent.game.util.GlideApp;

/**
 * 图片消息：已上传的图片从聊天服务器加载，base64 图片直接解码，未上传的显示本地文件
 */
public class PhotoViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private static final int MAX_SIZE_DP = 150;

    private final ImageView mPhotoIv;

    public PhotoViewHolder(View itemView, boolean isSelf, RequestOptions options) {
        super(itemView, isSelf, options);
        mPhotoIv = itemView.findViewById(R.id.iv_photo);
    }

    @Override
    public void onBind(MESSAGE message) {
        bindSender(message);
        bindStatus(message);
        ChatMessage.ContentBean content = message.getContent();
        resize(content.getImg_width(), content.getImg_height());
        if (IMessage.MessageType.Base64ImageMessage.name().equals(message.getType()) && !TextUtils.isEmpty(content.getImgBase64())) {
            String data = content.getImgBase64();
            // Strips an optional data URI prefix, i.e. everything up to the first comma; without a
            // comma the whole string is decoded.
            int comma = data.indexOf(',');
            byte[] bytes = Base64.decode(comma >= 0 ? data.substring(comma + 1) : data, Base64.DEFAULT);
            // Cancels any pending Glide load on this recycled view so it cannot later overwrite
            // the decoded bitmap.
            GlideApp.with(mContext).clear(mPhotoIv);
            mPhotoIv.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            // The img path is appended to the chat URL; when it is empty, the imgUrl value is used
            // as it is.
            Object source = !TextUtils.isEmpty(content.getImg()) ? App.getChatUrl() + content.getImg() : content.getImgUrl();
            GlideApp.with(mContext).load(source).apply(mOptions).into(mPhotoIv);
        }
        bindClicks(mPhotoIv, message);
    }

    /**
     * 按原图比例缩放，长边不超过 150dp
     */
    private void resize(int width, int height) {
        // Unknown sizes of 0 or below keep the layout's current size.
        if (width <= 0 || height <= 0) {
            return;
        }
        int max = (int) (MAX_SIZE_DP * mDensity);
        // Only ever shrinks. At density 2 the cap is 300px, so 600x400 scales by 0.5 to 300x200,
        // while 200x100 keeps a scale of 1.
        float scale = Math.min(1f, (float) max / Math.max(width, height));
        ViewGroup.LayoutParams params = mPhotoIv.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        mPhotoIv.setLayoutParams(params);
    }
}
