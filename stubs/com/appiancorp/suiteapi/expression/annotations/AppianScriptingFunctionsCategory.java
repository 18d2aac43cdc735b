// Stand-in for an annotation of Appian's SDK, which no registry serves.
package com.appiancorp.suiteapi.expression.annotations;

public @interface AppianScriptingFunctionsCategory {
}
