/*
 * Settings page with an about entry and a reading-speed choice. onViewCreated finds the rows, gets
 * the shared-preferences wrapper and the speed labels, and shows the stored speed; onClick opens
 * AboutUsActivity or a dialog listing the same labels, whose chosen position is saved under
 * "speed" and shown at once. The stored value is an index into R.array.speed_items, so the array
 * order decides what each saved number means.
 */
package com.seltefen.everydaylocality.main.setting;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.utils.MySharedPreferences;

public class SettingFragment extends Fragment implements View.OnClickListener{
    /**
     * Shared by every newInstance() call, so the same fragment instance is returned until it is
     * destroyed.
     */
    private static SettingFragment fragment = null;
    private RelativeLayout about_us_rl;

    private RelativeLayout speed_rl;
    private TextView speed_tv;
    private AlertDialog.Builder dialogBuilder;
    private String[] arrayItems;
    MySharedPreferences mySharedPreferences;

    public static SettingFragment newInstance() {
        if(fragment ==null){
            fragment =new SettingFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with its activity, so the next activity gets a fresh fragment.
        fragment =null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One builder per view, reused on every tap; each tap sets its title and items again
        // before showing.
        dialogBuilder=new AlertDialog.Builder(getActivity());

        about_us_rl=view.findViewById(R.id.about_us_rl);
        about_us_rl.setOnClickListener(this);

        speed_rl=view.findViewById(R.id.speed_rl);
        speed_rl.setOnClickListener(this);

        speed_tv=view.findViewById(R.id.speed_tv);
        mySharedPreferences=MySharedPreferences.getInitialize(getActivity());
        arrayItems=getResources().getStringArray(R.array.speed_items);
        int speedIndex=mySharedPreferences.getIntValue("speed");
        // A value of -1 is taken as no saved choice and leaves the layout's label as it is; any
        // other value must be a valid index into arrayItems.
        if(speedIndex!=-1){
            speed_tv.setText("读音速度选择 ("+arrayItems[speedIndex]+")");
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.about_us_rl:
                intent=new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.speed_rl:
                dialogBuilder.setTitle("请选择")
                        .setItems(R.array.speed_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // which is the zero-based position in speed_items; picking the
                                // second item saves 1 and shows arrayItems[1] in the label.
                                mySharedPreferences.putIntValue("speed",which);
                                // Reloads the same array rather than using the field, so the label
                                // matches the dialog items.
                                String[] arrayItems=getResources().getStringArray(R.array.speed_items);
                                speed_tv.setText("读音速度选择 ("+arrayItems[which]+")");
                            }
                        }).show();
                break;



            default:
                break;

        }
    }
}
