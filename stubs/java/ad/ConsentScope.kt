/*
 * Stand-in for the Chartboost SDK's ConsentScope (renamed into package ad), which no registry serves: only
 * its type is named (by ShowHtmlError and AdInstanceFactory).
 */
package ad

class ConsentScope
