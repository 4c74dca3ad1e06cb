/*
 * Shows six tools in a grid and opens the matching tool activity when one is tapped. onCreateView
 * builds the grid, a hard-coded Instrument array and an adapter wired to clickListener. The
 * listener maps the tapped position to an activity class and posts a LaunchActivityTask on the
 * shared handler, delayed by 120 ms. onPause clears that handler, so a tap followed by leaving the
 * screen within the delay starts nothing; the next tap creates a new handler.
 */
package ai.belreza.catalog.ui.instrumente;

import ai.belreza.calculator.Calculator;
import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.base.BaseFragment;
import ai.belreza.convertor.Convertor;
import ai.belreza.cuie.Cuie;
import ai.belreza.detectormetale.DetectorMetale;
import ai.belreza.nivela.Nivela;
import ai.belreza.raportor.Raportor;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ngl.utils.AnalyticsManager;


public class InstrumenteFragment extends BaseFragment {

    public InstrumenteAdapter.OnItemClickListener clickListener = new InstrumenteAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Positions must follow the order of the array built in onCreateView: 0 is Nivela and
            // 5 is Convertor. Any other position matches no case and does nothing.
            switch (position) {
                case 0:
                    // The launch runs 120 ms later. All clicks post on one Handler, so onPause
                    // cancels every pending launch.
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(new LaunchActivityTask(InstrumenteFragment.this, Nivela.class), 120);
                    break;
                case 1:
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(new LaunchActivityTask(InstrumenteFragment.this, Raportor.class), 120);
                    break;
                case 2:
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(new LaunchActivityTask(InstrumenteFragment.this, DetectorMetale.class), 120);
                    break;
                case 3:
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(new LaunchActivityTask(InstrumenteFragment.this, Calculator.class), 120);
                    break;
                case 4:
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(new LaunchActivityTask(InstrumenteFragment.this, Cuie.class), 120);
                    break;
                case 5:
                    if (handler == null) handler = new Handler();
                    handler.postDelayed(new LaunchActivityTask(InstrumenteFragment.this, Convertor.class), 120);
                    break;
            }
        }
    };

    /**
     * Created on the first tap, and set back to null in onPause once its pending tasks are
     * removed.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_instrumente));
        
        // Sent from onCreate, so it fires once per fragment instance and not on each recreation of
        // the view.
        AnalyticsManager.sendScreenView(requireContext(), "Depozit de unelte");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_instrumente, container, false);
        setupActionBar(root, false);

        final RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // The grid's own size does not depend on its items, so RecyclerView can skip a relayout of
        // itself when items change.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeigth = metrics.heightPixels;
        // screens smaller than large
        if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <
                Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            // Both size branches pick the same column count: 2 when the height is greater than the
            // width, otherwise 3. For example, 1080x2340 gives 2 columns. A square screen gets 3,
            // because the comparison is strict.
            if (screenHeigth > screenWidth) {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            }
        }else{
            if (screenHeigth > screenWidth) {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            } else {
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            }
        }
        recyclerView.setLayoutManager(mLayoutManager);

        // The order here defines the position-to-activity mapping in clickListener. Each drawable
        // id becomes the icon and each name the content description.
        Instrument[] instrumente = new Instrument[]{
                new Instrument("Nivela", R.drawable.vector_tools_nivela),
                new Instrument("Raportor", R.drawable.vector_tools_raportor),
                new Instrument("Magnetometru", R.drawable.vector_tools_detector_metale),
                new Instrument("Calculator", R.drawable.vector_tools_calc_suprafete),
                new Instrument("Cuiometru", R.drawable.vector_tools_masurat_cuie),
                new Instrument("Convertor", R.drawable.vector_tools_convertor_unitati),
        };

        InstrumenteAdapter mAdapter = new InstrumenteAdapter(instrumente);
        // Assigned after construction, because the adapter takes only the data in its constructor.
        mAdapter.mItemClickListener = clickListener;
        recyclerView.setAdapter(mAdapter);

        return root;
    }

    @Override
    public void onPause() {
        if (handler != null) {
            // Passing a null token removes every pending callback, so no queued LaunchActivityTask
            // can run after the pause.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onPause();
    }
}
