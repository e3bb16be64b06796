/*
 * A retained fragment that inflates the pro layout and sends taps on its bPro button to
 * Multy.OpenPayActivity; its only state is the host activity, taken in onViewCreated.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class Plan_pro extends Fragment {
    Context ctx;
    public static Plan_pro newInstance() {
        Plan_pro plan_pro = new Plan_pro();

        // A retained instance survives activity recreation on configuration change, so ctx is
        // taken again on every view creation.
        plan_pro.setRetainInstance(true);

        return plan_pro;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState
    ) {

        View v;
        v = inflater.inflate(R.layout.activity_plan_pro, container, false);

        return v;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctx = getActivity();
        Button bPro = (Button)view.findViewById(R.id.bPro);
        bPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The call is static and takes nothing from this fragment, so ctx is not used for
              // it.
              Multy.OpenPayActivity();
            }
        });


    }

}
