package jp.go.lorvevan.app.ui.home

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import app.databinding2.AuthorizeDialogBinding
import app.databinding2.TitleBarBinding
import app.databinding2.TitleBarMenuBinding
import app.databinding2.WebViewBinding
import databinding.HomeBinding
import jp.go.lorvevan.app.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hand-written bindings find every view the home, login and authorization screens use. */
@RunWith(RobolectricTestRunner::class)
class HomeLayoutsBindTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_Security)
    )

    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate<T>(inflater, layout, null, false)!!

    @Test
    fun layoutsBindTheirViews() {
        val home = inflate<HomeBinding>(R.layout.fragment_home)
        listOf(home.toolbarInclude.toolbar, home.tfaSwitchButton, home.tfaStateText, home.tfaActionButton, home.secondaryButton)
            .forEach { assertNotNull(it) }

        val sheet = inflate<AuthorizeDialogBinding>(R.layout.bottomsheet_authorization)
        listOf(sheet.buttonAuthorize, sheet.buttonDeny, sheet.buttonClose, sheet.description, sheet.state)
            .forEach { assertNotNull(it) }

        val login = inflate<WebViewBinding>(R.layout.fragment_login)
        listOf(login.webView, login.progress).forEach { assertNotNull(it) }

        assertNotNull(inflate<TitleBarBinding>(R.layout.fragment_invalid_account_type).buttonComplete)
        assertNotNull(inflate<TitleBarMenuBinding>(R.layout.fragment_login_complete).buttonComplete)
    }
}
