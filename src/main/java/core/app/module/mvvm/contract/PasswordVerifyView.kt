package core.app.module.mvvm.contract

import com.shulin.tools.bean.Bean

/** A screen that checks a privacy password with the server: data 1 is done, 2 a wrong password. */
interface PasswordVerifyView {
    fun onVerifyResult(bean: Bean<Int>)

    fun onError(e: Throwable)
}
