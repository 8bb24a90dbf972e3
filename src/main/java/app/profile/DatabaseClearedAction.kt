package app.profile

import android.widget.Toast
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.functions.Consumer

/** Tells the user that the offline data is cleared. */
class DatabaseClearedAction(private val fragment: ProfileFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val context = fragment.context ?: return
        Toast.makeText(context, R.string.profile_offline_data_cleared, Toast.LENGTH_SHORT).show()
    }
}
