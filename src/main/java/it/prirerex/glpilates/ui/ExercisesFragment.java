/*
 * Shows the exercises of one category in a grid. onCreate turns the category argument into the
 * categoria value stored on the server and creates the list that the adapter shares. onViewCreated
 * queries Parse in the background for that category, ordered by numero, and refills the shared
 * list when results arrive. A global-layout listener sizes the cells once the grid has a width,
 * and tapping a cell opens DetailActivity with the exercise packed into a ParseProxyObject plus
 * its image URLs.
 */
package it.prirerex.glpilates.ui;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import it.prirerex.glpilates.R;
import it.prirerex.glpilates.classes.Exercise;
import it.prirerex.glpilates.classes.ParseProxyObject;
import it.prirerex.glpilates.utils.Constants;
import it.prirerex.glpilates.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing the exercises of one category in a grid.
 */
public class ExercisesFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The fragment argument representing the category that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    private String type = "";

    private List<Exercise> exercises;

    private GridView gridview;
    private ExercisesAdapter exercisesAdapter;

    private int mImageThumbSize;
    private int mImageThumbSpacing;
    private String mParam1;
    private String mParam2;

    /**
     * The id selects the category by containing MATWORK, SOFTBALL or ELASTIC (see onCreate); any
     * other text is queried exactly as given.
     */
    public static ExercisesFragment newInstance(String id) {
        ExercisesFragment fragment = new ExercisesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments().containsKey(ARG_ITEM_ID)) {
            type = getArguments().getString(ARG_ITEM_ID);

            if (type != null) {
                // Matching is by substring, so ESERCIZI CON ELASTICO contains ELASTIC and becomes
                // Elastico. A title that matches none of the three, such as PRINCIPI DEL PILATES,
                // stays unchanged.
                if (type.contains("MATWORK")) {
                    type = "MatWork";
                } else if (type.contains("SOFTBALL")) {
                    type = "Softball";
                } else if (type.contains("ELASTIC")) {
                    type = "Elastico";
                }

                mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
                mImageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);

                // The adapter is built on this same list instance, so a later clear or addAll on
                // exercises changes what it shows once it is notified.
                exercises = new ArrayList<>();
                exercisesAdapter = new ExercisesAdapter(getActivity(), R.layout.grid_item_layout, exercises);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exercise_detail, container, false);

        gridview = (GridView) rootView.findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        gridview.setAdapter(exercisesAdapter);
        gridview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // Size the grid items once the grid width is known
                if (exercisesAdapter.getNumColumns() == 0) {
                    // The integer division happens before floor. A 1080 px grid with 200 px thumbs
                    // and 10 px spacing gives 1080 / 210 = 5 columns, and a cell height of 1080 /
                    // 5 - 10 = 206 px.
                    final int numColumns = (int) Math.floor(gridview.getWidth() /
                            (mImageThumbSize + mImageThumbSpacing));
                    if (numColumns > 0) {
                        final int columnWidth = (gridview.getWidth() / numColumns) - mImageThumbSpacing;
                        exercisesAdapter.setNumColumns(numColumns);
                        exercisesAdapter.setItemHeight(columnWidth);
                        // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older
                        // versions use the deprecated name.
                        if (Utils.hasJellyBean()) {
                            gridview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            gridview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When no connection is reported, only a toast appears and the grid stays empty.
        if (Constants.isOnline(getActivity())) {
            ParseQuery<Exercise> query = ParseQuery.getQuery(Exercise.class);
            query.whereEqualTo("categoria", type);
            query.orderByAscending("numero");
            query.findInBackground(new FindCallback<Exercise>() {
                @Override
                public void done(List<Exercise> results, ParseException e) {
                    // A null result list leaves the current contents in place. Otherwise the old
                    // items are replaced rather than appended, so running the query again does not
                    // duplicate cells.
                    if (results != null) {
                        if (exercises.size() > 0) {
                            exercises.clear();
                        }
                        exercises.addAll(results);
                        exercisesAdapter.notifyDataSetChanged();

                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_connection_toast_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);

        // The proxy skips ParseFile values, so the image URLs are sent as separate strings. An
        // image that is absent leaves its extra unset, and DetailActivity then reads null.
        ParseProxyObject ppo = new ParseProxyObject(exercises.get(position));
        intent.putExtra("exercise", ppo);

        if (exercises.get(position).getImmagine_1() != null)
            intent.putExtra("img1", exercises.get(position).getImmagine_1().getUrl());
        if (exercises.get(position).getImmagine_2() != null)
            intent.putExtra("img2", exercises.get(position).getImmagine_2().getUrl());
        if (exercises.get(position).getImmagine_3() != null)
            intent.putExtra("img3", exercises.get(position).getImmagine_3().getUrl());

        getActivity().startActivity(intent);
    }

    /**
     * Binds exercises to recycled grid cells through a view holder, and holds the cell height and
     * column count set by the layout listener.
     */
    private static class ExercisesAdapter extends ArrayAdapter<Exercise> {

        private List<Exercise> objects;
        private int resource;
        private Context context;

        private AbsListView.LayoutParams mImageViewLayoutParams;
        private int mItemHeight = 0;
        private int mNumColumns = 0;

        public ExercisesAdapter(Context context, int resource, List<Exercise> objects) {
            super(context, resource, objects);
            this.objects = objects;
            this.resource = resource;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(resource, null);

                viewHolder = new ViewHolder();

                viewHolder.name = (TextView) convertView.findViewById(R.id.title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);

                viewHolder.layout = (ViewGroup) convertView.findViewById(R.id.rel_layout);
                viewHolder.layout.setLayoutParams(mImageViewLayoutParams);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Cells that were inflated before the height was known get the current params when
            // they are rebound. The comparison avoids resetting the params on every bind.
            if (viewHolder.layout.getLayoutParams().height != mItemHeight) {
                viewHolder.layout.setLayoutParams(mImageViewLayoutParams);
            }


            Exercise exercise = objects.get(position);

            viewHolder.name.setText(exercise.getTitolo());

            // Glide loads the thumbnail URL asynchronously into the recycled ImageView, showing
            // the placeholder until the image arrives.
            Glide.with(context).load(exercise.getThumb().getUrl()).centerCrop().placeholder(R.drawable.placeholder).crossFade().into(viewHolder.image);

            return convertView;
        }

        /**
         * Returns early when the height is unchanged, so the grid redraws only when the size
         * really changes. The new params use the full cell width and the given height.
         */
        public void setItemHeight(int height) {
            if (height == mItemHeight) {
                return;
            }
            mItemHeight = height;
            mImageViewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
            notifyDataSetChanged();
        }

        /**
         * Only records the count, without changing the GridView's own columns. The layout listener
         * uses it as a flag, where 0 means not yet sized.
         */
        public void setNumColumns(int numColumns) {
            mNumColumns = numColumns;
        }

        public int getNumColumns() {
            return mNumColumns;
        }

        private static class ViewHolder {
            public TextView name;
            public ImageView image;
            public ViewGroup layout;
        }
    }

}
