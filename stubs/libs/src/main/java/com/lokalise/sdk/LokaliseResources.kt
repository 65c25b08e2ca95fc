// Stand-in for Lokalise's SDK (not served): its resources, which would serve strings updated over the air,
// here give the app's own resources unchanged.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources

@Suppress("DEPRECATION")
class LokaliseResources(context: Context) :
    Resources(context.resources.assets, context.resources.displayMetrics, context.resources.configuration)
