package app.share;

import androidx.lifecycle.t_2;

import com.google.android.gms.internal.ads.mg;
import com.drabevik.photoframe.presentation.share.ShareActivity;

import java.util.HashMap;

import kotlinx.coroutines.internal.p_2;

import lb.k_2;

import sb.b0;
import sb.n_2;
import sb.o_2;
import sb.r0_2;
import sb.s;
import sb.x0_2;
import sb.y0_2;

/**
 * Launches SaveImageCoroutine for the given path in the view model's coroutine scope. Nothing
 * happens when the activity has no view model.
 */
public final class ShareTaskObserver implements t_2 {
    public final ShareActivity activity;

    @Override // androidx.lifecycle.t_2
    public final void d(Object obj) {
        String str = (String) obj;
        int defaultIndex = ShareActivity.DEFAULT_INDEX;
        ShareActivity activity = this.activity;
        ShareViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            // take the view model's coroutine scope, creating it on first use
            HashMap tags = viewModel.a;
            Object stored;
            // A null tag map counts as no stored scope; otherwise the map is read under its own
            // lock.
            if (tags == null) {
                stored = null;
            } else {
                synchronized (tags) {
                    stored = viewModel.a.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
                }
            }
            s scope = (s) stored;
            // On first use, a scope is built from a new job plus the context from j_2.a.T() and
            // stored under JOB_KEY through c, whose return value is used.
            if (scope == null) {
                r0_2 job = new y0_2(null);
                kotlinx.coroutines.scheduling.c_2 defaultDispatcher = b0.a;
                eb.f_2 scopeContext = job.plus(kotlinx.coroutines.internal.j_2.a.T());
                scope = (s) viewModel.c(new androidx.lifecycle.c_2(scopeContext), "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
            }
            // launch the save task in that scope
            SaveImageCoroutine coroutine = new SaveImageCoroutine(viewModel, str, null);
            eb.f_2 added = eb.g_2.d;
            eb.f_2 context = scope.k();
            if ((Boolean) context.fold(Boolean.FALSE, o_2.e)) {
                k_2 ref = new k_2<>();
                ref.d = added;
                context = context.fold(added, new n_2(ref));
                added = (eb.f_2) ref.d;
            }
            eb.f_2 combined = context.plus(added);
            kotlinx.coroutines.scheduling.c_2 defaultDispatcher = b0.a;
            // The default dispatcher is added unless the combined context already is it or holds
            // an element under eb.e_2.a_2.d.
            eb.f_2 newContext = combined != defaultDispatcher && combined.get(eb.e_2.a_2.d) == null ? combined.plus(defaultDispatcher) : combined;
            sb.a_2 job = new x0_2(newContext, true);
            int start = v.g_2.b(1);
            cb.h_2 unit = cb.h_2.a;
            // start picks the launch path: 0, 2 and 3 each start differently, 1 does nothing here,
            // and any other value throws.
            if (start != 0) {
                if (start != 1) {
                    if (start != 2) {
                        if (start != 3) {
                            throw new cb.b_2();
                        }
                        // Runs in the caller's thread with the job's context installed and
                        // restored in finally. A suspended result returns early, and a thrown
                        // error becomes the job's result.
                        Object result;
                        undispatched: {
                            try {
                                eb.f_2 jobContext = job.e;
                                Object oldValue = p_2.b(jobContext, null);
                                try {
                                    lb.n_2.a(coroutine);
                                    result = coroutine.d(job, job);
                                } finally {
                                    p_2.a(jobContext, oldValue);
                                }
                            } catch (Throwable th) {
                                result = bb.b_2.k(th);
                                break undispatched;
                            }
                            if (result == fb.a_2.COROUTINE_SUSPENDED) {
                                return;
                            }
                        }
                        job.c(result);
                    } else {
                        mg.f(coroutine.h(job, job)).c(unit);
                    }
                }
            } else {
                // If starting fails, the job is completed with the failure and the error is
                // rethrown.
                try {
                    u5.a_2.s(mg.f(coroutine.h(job, job)), unit, null);
                } catch (Throwable th) {
                    job.c(bb.b_2.k(th));
                    throw th;
                }
            }
        }
    }

    public ShareTaskObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
