/*
 * The EPG grid page's own script. EpgPresenterImpl builds the page and calls these functions
 * through "javascript:latte.*" URLs; a tap on a programme box goes to the app's "js" bridge.
 * Id lists arrive '$'-joined; shade entries are "id,programDate,endTimeMs,hashtag1..8".
 */
var latte = (function ($) {
    var shadeEntries = [];
    var shadeTimer = null;

    function ids(list) {
        return list ? list.split('$').filter(function (id) { return id.length > 0; }) : [];
    }

    function box(id) {
        return $(document.getElementById(id));
    }

    function clearEndedShades() {
        var now = Date.now();
        shadeEntries = shadeEntries.filter(function (entry) {
            if (entry.endTime < now) {
                box(entry.id).removeClass('shade').find('.shadeTags').remove();
                return false;
            }
            return true;
        });
    }

    return {
        // Marks the favourite programmes and unmarks those that dropped out.
        reflectReminders: function (added, removed) {
            ids(removed).forEach(function (id) { box(id).removeClass('reminder'); });
            ids(added).forEach(function (id) { box(id).addClass('reminder'); });
        },

        // Shades the programmes that have hashtags and lists the tags in their boxes.
        reflectShade: function (data) {
            shadeEntries = ids(data).map(function (line) {
                var fields = line.split(',');
                var tags = fields.slice(3).filter(function (tag) { return tag && tag !== 'null'; });
                var target = box(fields[0]).addClass('shade');
                target.find('.shadeTags').remove();
                target.find('.contentBox').append($('<div class="shadeTags"></div>').text(tags.join(' ')));
                return {id: fields[0], endTime: parseInt(fields[2], 10)};
            });
            clearEndedShades();
        },

        // Restarts the minute check that takes the shade off programmes that have ended.
        executeShade: function () {
            latte.stopShadeTimer();
            clearEndedShades();
            shadeTimer = setInterval(clearEndedShades, 60000);
        },

        stopShadeTimer: function () {
            if (shadeTimer !== null) {
                clearInterval(shadeTimer);
                shadeTimer = null;
            }
        },

        // Labels the campaign programmes with the campaign's title in its colour.
        reflectCampaignList: function (list, title, color) {
            ids(list).forEach(function (id) {
                box(id).addClass('campaignEB').find('.campaign').text(title).css('background-color', color);
            });
        },

        // Cuts each title to the whole lines of lineHeight pixels that fit its content box.
        adjustTitles: function (lineHeight) {
            $('.eTitle').each(function () {
                var lines = Math.max(1, Math.floor($(this).closest('.contentBox').height() / lineHeight));
                $(this).css({'max-height': (lines * lineHeight) + 'px', 'overflow': 'hidden'});
            });
        },

        // Loads the programme pictures as they scroll into view.
        reflectLazyLoad: function () {
            $('img.lazy').lazyload({threshold: 200});
        }
    };
})(jQuery);

$(document).on('click', '.eventBox[id]', function () {
    if (this.id && window.js) {
        window.js.onShortClickEvent(this.id);
    }
});
