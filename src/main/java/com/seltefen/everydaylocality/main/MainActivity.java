package com.seltefen.everydaylocality.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.base.BaseActivity;
import com.seltefen.everydaylocality.main.category.CategoryFragment;
import com.seltefen.everydaylocality.main.collection.CollectionFragment;
import com.seltefen.everydaylocality.main.sentence.SententFragment;
import com.seltefen.everydaylocality.main.setting.SettingFragment;
import com.seltefen.everydaylocality.tts.TextToSpeak;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.Utils;

/**
 * The start: four tabs, each a fragment that stays added and is switched by hide/show, so the
 * fragments' onHiddenChanged runs on every switch.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Fragment[] fragments;
    private TextView[] tabs;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are added anew below, so the framework restores no saved fragments beside them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // The voice engines load their databases from the databases folder.
        Utils.copy_TTS_DB(Constants.TTS_DB_MAN);
        Utils.copy_TTS_DB(Constants.TTS_DB_WOMAN);
        // Reading runs off the main thread, so its errors are shown from there.
        TextToSpeak.getInitialize().setOnErrorMessageListener(new TextToSpeak.onErrorMessageListener() {
            @Override
            public void showErrorMessage(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        fragments = new Fragment[]{SententFragment.newInstance(), CategoryFragment.newInstance(), CollectionFragment.newInstance(), SettingFragment.newInstance()};
        tabs = new TextView[]{findViewById(R.id.tab_sentence), findViewById(R.id.tab_category), findViewById(R.id.tab_collection), findViewById(R.id.tab_setting)};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.main_container, fragments[i]);
            if (i != current) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setOnClickListener(this);
        }
        transaction.commit();
        tabs[current].setSelected(true);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view && i != current) {
                getFragmentManager().beginTransaction().hide(fragments[current]).show(fragments[i]).commit();
                tabs[current].setSelected(false);
                tabs[i].setSelected(true);
                current = i;
            }
        }
    }
}
