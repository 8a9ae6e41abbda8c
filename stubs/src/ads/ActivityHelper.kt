/* The ad helper stand-in (helpers.ActivityHelper) under the Qibla screen's name. */
package ads

typealias ActivityHelper = helpers.ActivityHelper
