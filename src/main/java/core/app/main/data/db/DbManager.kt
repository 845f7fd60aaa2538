package core.app.main.data.db

import android.content.Context
import com.telvetec.breas.mvvm.model.bean.dto.DaoMaster
import com.telvetec.breas.mvvm.model.bean.dto.DaoSession

/** The app's greenDAO database ("comic.db"), opened at start. */
object DbManager {
    @JvmField
    var daoSession: DaoSession? = null

    @JvmStatic
    fun init(context: Context) {
        daoSession = DaoMaster(DaoMaster.OpenHelper(context, "comic.db").writableDb).newSession()
    }
}
