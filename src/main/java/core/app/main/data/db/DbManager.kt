package core.app.main.data.db

import android.content.Context
import com.telvetec.breas.mvvm.model.bean.dto.DaoMaster
import com.telvetec.breas.mvvm.model.bean.dto.DaoSession
import org.greenrobot.greendao.AbstractDao

/** The app's greenDAO database: opened once at start, its session shared. */
object DbManager {
    @JvmField
    var daoSession: DaoSession? = null

    @JvmStatic
    fun init(context: Context) {
        daoSession = DaoMaster(DaoMaster.OpenHelper(context, "comic.db").writableDb).newSession()
    }

    /** Writes an entity back; a missing dao or entity, or a failed write, changes nothing. */
    @JvmStatic
    fun <T> update(dao: AbstractDao<T, *>?, entity: T?) {
        if (dao == null || entity == null) return
        try {
            dao.update(entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
