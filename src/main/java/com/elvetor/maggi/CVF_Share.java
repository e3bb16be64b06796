/*
 * Share screen. Inflating share_fragment wires the b_share button to a plain-text ACTION_SEND
 * intent that carries a fixed message. The vk_share button is given shareClick, whose handler has
 * an empty body.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.vk.api.sdk.auth.VKScope;

public class CVF_Share extends Fragment {


    Context ctx;
    String id_user;

    /**
     * Permission scopes listed for the VK SDK: posting to the wall and photos.
     */
    VKScope[] vkScope={VKScope.WALL, VKScope.PHOTOS};

    private Button ok;
    private Button vk;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        ctx=getActivity();

        View view = inflater.inflate(R.layout.share_fragment, container, false);

        vk=(Button)view.findViewById(R.id.vk);


        ((Button)view.findViewById(R.id.vk_share)).setOnClickListener(shareClick);

        Button b_share = (Button) view.findViewById(R.id.b_share);
        b_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Диета Магги - худей играя! \nhttps://play.google.com/store/apps/details?id=com.elvetor.maggi");
                // ACTION_SEND with the text/plain type lets the system offer every app that
                // accepts shared text.
                share.setType("text/plain");
                startActivity(share);
            }
        });


        return view;
    }



    private View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


    void showLogin() {
    }

}
