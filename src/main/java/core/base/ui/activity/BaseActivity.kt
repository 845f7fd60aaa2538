package core.base.ui.activity

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The base of every screen: inflates the screen's binding, shows it, then runs [initView] and
 * [initListeners]. A screen with @Subscribe methods is registered on EventBus while it lives.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: VB
        private set

    val activity: BaseActivity<VB>
        get() = this

    abstract fun inflateBinding(): ViewBinding

    open fun initView() {}

    open fun initListeners() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding() as VB
        setContentView(binding.root)
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            EventBus.getDefault().register(this)
        }
        initView()
        initListeners()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Whether the screen says it is loading (set by [toggleLoading]). */
    var loading = false
        private set

    fun toggleLoading(show: Boolean) {
        loading = show
    }

    /** Whether the status bar shows dark icons (the last [setLightStatusBar] call). */
    var isLightStatusBar = false
        private set

    /** Lays the content under a transparent status bar, with dark status-bar icons when [light]. */
    fun setLightStatusBar(light: Boolean) {
        isLightStatusBar = light
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (light) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }

    /** True when every one of [permissions] is granted to the app. */
    fun hasPermissions(permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    private var loadingView: View? = null

    /** Shows or hides a loading indicator over the screen. */
    fun showLoading(show: Boolean) {
        if (show && loadingView == null) {
            loadingView = android.widget.ProgressBar(this).also {
                findViewById<android.view.ViewGroup>(android.R.id.content)!!.addView(
                    it,
                    android.widget.FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.CENTER
                    )
                )
            }
        }
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
