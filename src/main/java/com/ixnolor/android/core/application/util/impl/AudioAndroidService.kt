/*
 * Plays a single audio URI in a started service with a media notification, using ExoPlayer and its
 * PlayerNotificationManager. onStartCommand reads the URI, start position, title and image from
 * the intent and hands them to the ServiceBinder, which owns the player and the notification
 * manager. The notification listener puts the service in the foreground when the notification
 * posts and stops it when the notification is cancelled. onDestroy runs the full release.
 */
package com.ixnolor.android.core.application.util.impl

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AudioAndroidService : LifecycleService() {
    /**
     * Holds the service only weakly, so a client that keeps this binder does not keep a destroyed
     * service reachable through it.
     */
    class ServiceBinder(
        private val context: Context,
        private val serviceRef: WeakReference<AudioAndroidService>
    ) : Binder(), KoinComponent {

        /**
         * Read by the description adapter whenever the notification is rebuilt, so they are set
         * before the new item is prepared.
         */
        private var currentUri: Uri? = null
        private var currentTitle: CharSequence? = null
        private var currentImage: String? = null

        fun play(uri: Uri, position: Long, title: CharSequence?, image: String?) {
            // Stops the previous item without releasing the player, so the same ExoPlayer is
            // reused.
            release(false)
            currentUri = uri
            currentTitle = title
            currentImage = image
            val mediaItem = MediaItem.fromUri(uri)
            player.setMediaItem(mediaItem)
            player.prepare()
            player.seekTo(position)
            player.play()
            notificationManager.setPlayer(player)
        }

        fun release(fullRelease: Boolean) {
            player.stop()
            if (fullRelease) {
                notificationManager.setPlayer(null)
                player.release()
                onStopCallback?.invoke()
            }
        }

        private val imageLoader by inject<ImageLoader>()
        /**
         * Properties initialize in declaration order, so player exists before the notification
         * manager below binds to it. Passing true lets ExoPlayer manage audio focus, and noisy
         * handling pauses playback when output becomes noisy, such as headphones being unplugged.
         */
        private val player = ExoPlayer.Builder(context).build().apply {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build()
            setAudioAttributes(audioAttributes, true)
            setHandleAudioBecomingNoisy(true)
        }

        /**
         * The notification ID is the current time in seconds cast to Int, so each binder gets its
         * own ID, and seconds values stay below Int's 2,147,483,647 limit. The channel ID must
         * match the one created in onCreate.
         */
        private val notificationManager = PlayerNotificationManager.Builder(
            context, // Context.
            (System.currentTimeMillis() / 1000).toInt(), // Notification ID.
            "AUDIO_NOTIFICATION_CHANNEL" // Channel ID.
        ).setMediaDescriptionAdapter(
            object : PlayerNotificationManager.MediaDescriptionAdapter {
                override fun getCurrentContentTitle(player: Player): CharSequence {
                    return currentTitle ?: ""
                }

                @SuppressLint("UnspecifiedImmutableFlag")
                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    val intent = Intent(context, MainActivity::class.java).apply {
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                    }
                    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }

                override fun getCurrentContentText(player: Player): CharSequence? {
                    return null
                }

                override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
                    // Returns null at once and delivers the icon later through the callback.
                    // Loading runs on the IO dispatcher in the service's lifecycle scope, so it is
                    // cancelled with the service. A missing image, a lost service or a failed load
                    // leaves no icon.
                    serviceRef.get()?.lifecycleScope?.launch {
                        val url = currentImage ?: return@launch
                        val bitmap = withContext(Dispatchers.IO) { kotlin.runCatching { imageLoader.loadBitmap(url) }.getOrNull() } ?: return@launch
                        callback.onBitmap(bitmap)
                    }
                    return null
                }

                override fun getCurrentSubText(player: Player): CharSequence? {
                    return null
                }
            }
        ).setNotificationListener(
            object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                    // Each posted update calls startForeground with the same notification, which
                    // keeps the service in the foreground while playback is shown.
                    serviceRef.get()?.startForeground(notificationId, notification)
                }

                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    // When the notification goes away, e.g. dismissed by the user, the service
                    // stops itself.
                    serviceRef.get()?.stopSelf()
                }
            }
        ).build().apply {
            setPlayer(player)
        }

        var onStopCallback: (() -> Unit)? = null
    }

    private var binder: ServiceBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.getSystemService(this, NotificationManager::class.java)?.run {
                createNotificationChannel(
                    NotificationChannel(
                        "AUDIO_NOTIFICATION_CHANNEL",
                        getString(R.string.audio_notifications),
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
        }
        // Built with the application context so that the player and the notification do not hold
        // this service as their context.
        binder = ServiceBinder(applicationContext, WeakReference(this)).also {
            // Runs from release(true). The callback first clears itself, then leaves the
            // foreground and stops the service.
            it.onStopCallback = {
                binder?.onStopCallback = null
                stopForeground(true)
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        binder?.release(true)
        binder = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Intents without data, including the null intent that a sticky restart delivers, start
        // nothing.
        intent?.data?.let {
            binder?.play(it, intent.getLongExtra("POSITION", 0L), intent.getCharSequenceExtra("TITLE"), intent.getStringExtra("IMAGE"))
        }
        return START_STICKY
    }
}
