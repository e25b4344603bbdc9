/*
 * Fills a grid of custom entries, each showing a name and an image resolved against the app's base
 * URL, with a ViewHolder cached in the cell's tag. A tap checks the entry's modelHref. Links that
 * carry a liveCode parameter go to LivePermissionsAccessUtils with the gameType, liveCode and kind
 * values taken from the link, and all other links open through Router. The static getReg and
 * getKind helpers parse the query part of such links.
 */
package com.tencent.game.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.entity.MainDpGameBean;
import com.tencent.game.service.Router;
import com.tencent.game.util.GlideApp;
import com.tencent.game.util.LivePermissionsAccessUtils;
import com.tencent.game.util.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZdyChildAdapter extends BaseAdapter {

    Context mContext;
    List<MainDpGameBean> entityList;

    ZdyChildAdapter(Context context,List<MainDpGameBean> entityList){
        mContext = context;
        this.entityList = entityList;
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public Object getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is created once per inflated cell and stored as its tag, so recycled cells
        // skip the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_zdy_child,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(entityList.get(position).getModelName());
        // Drops the first 12 characters, "/views/image", and keeps the rest:
        // "/views/image/images/a.png" becomes the base URL plus "/images/a.png".
        if (entityList.get(position).getModelImage().startsWith("/views/image/images")){
            String url = App.getBaseUrl()+entityList.get(position).getModelImage().substring(12);
            GlideApp.with(mContext).load(url).into(holder.iv_img);
        }else {
            // Paths starting with "http" load as they are; any other path is appended to the base
            // URL.
            GlideApp.with(mContext).
                    load(
                            entityList.get(position).getModelImage().startsWith("http")?entityList.get(position).getModelImage():App.getBaseUrl()+entityList.get(position).getModelImage()
                    ).into(holder.iv_img);
        }
        // The listener reads entityList when clicked, so it acts on whatever entry holds this
        // position at that time.
        holder.zdy_item.setOnClickListener(view -> {
            String modelHref = entityList.get(position).getModelHref();
            if (modelHref.contains("liveCode")){
                LivePermissionsAccessUtils.checkLivePermissionsAccess(
                        mContext,
                        entityList.get(position).getModelName(),
                        getReg(modelHref,"gameType"),
                        getReg(modelHref,"liveCode"),
                        getKind(modelHref)
                );
            }else {
                Router.startActivity(mContext,entityList.get(position).getModelHref());
            }
        });
        return convertView;
    }

    class ViewHolder{
        ImageView iv_img;
        TextView tv_name;
        LinearLayout zdy_item;
        ViewHolder(View view){
            iv_img = view.findViewById(R.id.iv_img);
            tv_name = view.findViewById(R.id.tv_name);
            zdy_item = view.findViewById(R.id.zdy_item);
        }
    }


    /**
     * Prefers gameKind and falls back to firstKind: for "x?firstKind=3" gameKind is empty, so "3"
     * is returned.
     */
    public static String getKind(String str) {
        String gc = getReg(str, "gameKind");
        if (!StringUtil.isEmpty(gc)) {
            return gc;
        }
        return getReg(str, "firstKind");
    }

    // Reads a query parameter value from the part of the url after "?"
    public static String getReg(String str, String paramName) {
        // Matches the parameter only at the start or right after an &, and captures up to the next
        // & as group 2. "a?liveCode=ag&gameType=5" with "gameType" gives "5".
        String reg = "(^|&)" + paramName + "=([^&]*)(&|$)";
        Pattern p = Pattern.compile(reg);
        try {
            // A link with no "?" makes index 1 out of range. The exception is caught and an empty
            // string returned, just as when the parameter is absent.
            Matcher m = p.matcher(str.split("\\?")[1]);
            if (m.find()) {
                m.start();
                m.end();
                return m.group(2);
            }
        } catch (Exception e) {
        }
        return "";
    }
}
