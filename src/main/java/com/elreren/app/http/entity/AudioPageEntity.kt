/*
 * Page result type whose list items are audio detail entities.
 */
package com.elreren.app.http.entity

class AudioPageEntity:BasePageEntity<AudioDetailEntity>()
