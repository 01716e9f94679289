/*
 * Lists the SingleCircleData rows of the exercise passed in the intent's "exercise" extra.
 * onCreateView binds the view, but the list is filled only when setUserVisibleHint reports
 * visibility while the view exists. loadRecords then queries SqlHelper by account and exercise
 * date, hands the rows to CircleStaticAdapter and shows the no-data panel when there are none. The
 * viewBound and listBuilt flags limit this to once per view.
 */
package com.evvoza.sport.ui.homepage.sport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseFragment;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.SingleCircleData;
import com.evvoza.sport.ui.adapter.CircleStaticAdapter;

import java.util.List;

public class ExerciseThrFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    Unbinder unbinder;

    ExerciseData exercise;
    boolean viewBound;
    private boolean listBuilt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_exercise_thr, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The exercise arrives as a Serializable extra instead of a database lookup; loadRecords
        // reads its date and type.
        exercise = (ExerciseData) getActivity().getIntent().getSerializableExtra("exercise");
        viewBound = true;
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewBound = false;
        listBuilt = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadRecords();
        }
    }

    void loadRecords() {
        if (!viewBound || listBuilt) {
            return;
        }
        List<SingleCircleData> daoData = SqlHelper.getInstance().getSingleCircleData(MyApplication.account,
                exercise.getDate());
        CircleStaticAdapter adapter = new CircleStaticAdapter(getContext(), daoData, exercise.type,exercise);
        listView.setAdapter(adapter);
        // Set before the empty check, so an empty list is also not rebuilt on later visibility
        // changes.
        listBuilt = true;
        if (daoData.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
        }
    }
}
