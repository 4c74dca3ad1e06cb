/*
 * A Runnable that, when the Handler runs it, starts the stored activity class with the fragment's
 * activity as the Intent's context.
 */
package ai.belreza.catalog.ui.instrumente;

import android.content.Intent;

public class LaunchActivityTask implements Runnable {
    private final InstrumenteFragment fragment;
    private final Class cls;

    LaunchActivityTask(final InstrumenteFragment fragment, final Class cls) {
        this.fragment = fragment;
        this.cls = cls;
    }

    @Override
    public void run() {
        fragment.startActivity(new Intent(fragment.getActivity(), this.cls));
    }
}
