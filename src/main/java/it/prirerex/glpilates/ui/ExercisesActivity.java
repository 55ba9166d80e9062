package it.prirerex.glpilates.ui;

import android.os.Bundle;

/**
 * Hosts the exercise grid of the category whose title is the ARG_ITEM_ID extra.
 */
public class ExercisesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, ExercisesFragment.newInstance(getIntent().getStringExtra(ExercisesFragment.ARG_ITEM_ID)))
                    .commit();
        }
    }
}
