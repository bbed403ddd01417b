/*
 * Keeps one process-wide set of IParser instances and hands a VideoVo to the first one whose
 * canParse accepts its tag and parseType.
 */
package dev.zx.com.supermovie.util

import android.content.pm.PackageManager
import com.solbetro.develop.app.cast.entity.VideoVo
import dev.zx.com.supermovie.App
import java.util.HashSet

object ParsePlayFactory {

    /**
     * As a HashSet it keeps one copy of equal parsers, and iteration does not follow registration
     * order.
     */
    private val PARSES = HashSet<IParser>()

    /**
     * 注册新的解析器
     */
    fun register(iParser: IParser) {
        PARSES.add(iParser)
    }

    /**
     * 开始解析
     */
    @JvmStatic
    fun doParse(videoVo: VideoVo, listener: IParser.OnResponseListener?) {
        // If no parser accepts the video, or none is registered, the method returns without
        // calling the listener.
        for (parser in PARSES) {
            if (parser.canParse(videoVo.tag, videoVo.parseType)) {
                parser.parseUrl(videoVo, listener)
                return
            }
        }
    }

    /**
     * 读取本应用的包信息，结果未被使用
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun registeParsers() {
        App.getContext()?.let { context ->
            context.packageManager?.let {
                it.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            }
        }
    }

    @JvmStatic
    fun closeTask() {
    }
}
