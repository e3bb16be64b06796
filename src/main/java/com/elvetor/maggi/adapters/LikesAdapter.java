/*
 * Lists users, each row showing the name with the id in brackets and a round picture. getView
 * reuses a recycled row when given one. It loads the picture from the item's image path through
 * Picasso, or a built-in drawable when that path is null or empty, and forwards row taps to the
 * ItemClickListener with the item at that position.
 */
package com.elvetor.maggi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.elvetor.maggi.R;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.obj.ObjUserPointDatum;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LikesAdapter extends ArrayAdapter<ObjUserPointDatum> {
    private List<ObjUserPointDatum> items;
    Context ctx;
    private final ItemClickListener clickListener;

    public LikesAdapter( Context context, List<ObjUserPointDatum> iitems,  ItemClickListener listener) {
        super(context, 0, iitems);
          this.items = iitems;
        ctx = context;
        clickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ObjUserPointDatum person = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_likes, parent, false);

        }

        TextView txMsg = (TextView) convertView.findViewById(R.id.tv_name);


        RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.webImage);
        inet.Logd("TAG", "getImgPath()=" + person.getImgPath());
        // For name N and id 12 the row reads "N (12)"; a null item throws here.
        txMsg.setText(person.getName() + " (" + person.getIdId() + ")");
        if ((person.getImgPath() != null) && (!person.getImgPath().equals(""))) {
            Picasso.get().load(person.getImgPath()).into(imageView);
        } else
            Picasso.get().load(R.drawable.peolpe).into(imageView);
        
        // A new listener is set on every bind, so a recycled row reports the position it now shows
        // rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, getItem(position));
                }
            }
        });
        return convertView;
    }

    public interface ItemClickListener {
        void onItemClick(View v, ObjUserPointDatum item);
    }
}
