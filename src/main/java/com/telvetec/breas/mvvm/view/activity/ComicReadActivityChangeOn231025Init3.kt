/*
 * Launches two tasks concurrently in the receiving coroutine scope and adds both jobs to the
 * activity's jobs list.
 */
package com.telvetec.breas.mvvm.view.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ComicReadActivityChangeOn231025Init3(val on:ComicReadActivityChangeOn231025) {

    operator fun CoroutineScope.invoke(){
        on.jobs.add(launch { runFirstTask() })
        on.jobs.add(launch { runSecondTask() })
    }
}
